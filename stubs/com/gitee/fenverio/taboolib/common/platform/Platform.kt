// Stand-in for TabooLib's platform annotations, plugin object and command sender.
package com.gitee.fenverio.taboolib.common.platform

import com.gitee.fenverio.taboolib.common.LifeCycle
import org.bukkit.command.CommandSender

annotation class Awake(val value: LifeCycle)

abstract class Plugin {
    open fun onEnable() {}
}

class ProxyCommandSender(val origin: CommandSender) {
    fun sendMessage(message: String) = origin.sendMessage(message)
}
