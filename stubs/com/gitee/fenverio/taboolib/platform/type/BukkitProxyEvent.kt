// Stand-in for TabooLib's own events, called on the server's event bus.
package com.gitee.fenverio.taboolib.platform.type

import org.bukkit.Bukkit
import org.bukkit.event.Event

open class BukkitProxyEvent : Event() {
    fun call(): Boolean {
        Bukkit.pluginManager.callEvent(this)
        return !isCancelled
    }
}
