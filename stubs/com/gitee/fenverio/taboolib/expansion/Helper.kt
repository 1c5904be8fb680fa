// Stand-in for TabooLib's command helper: the bare command lists its subcommands.
package com.gitee.fenverio.taboolib.expansion

import com.gitee.fenverio.taboolib.common.platform.ProxyCommandSender
import com.gitee.fenverio.taboolib.common.platform.command.CommandBuilder

fun CommandBuilder.createHelper() = execute<ProxyCommandSender> { sender, _, _ ->
    children.forEach { sender.sendMessage("/$name ${it.usage()}") }
}
