/*
 * Registers the "germtip" command with two subcommands: "send" takes an online player's name
 * followed by a key-slot argument and hands both to GermTip.send, while "reload" calls
 * GermTip.loadSettings and then confirms to the sender.
 */
package com.gitee.fenverio.module.germ

import com.gitee.fenverio.taboolib.common.platform.ProxyCommandSender
import com.gitee.fenverio.taboolib.common.platform.command.CommandBody
import com.gitee.fenverio.taboolib.common.platform.command.CommandHeader
import com.gitee.fenverio.taboolib.common.platform.command.subCommand
import org.bukkit.Bukkit

@CommandHeader(name = "germtip")
object GermTipCommand {

    @CommandBody
    val send = subCommand {
        dynamic("player") {
            suggestion<ProxyCommandSender>(uncheck = false) { _, _ ->
                Bukkit.getOnlinePlayers().map { it.name }
            }
            dynamic("key slot") {
                execute<ProxyCommandSender> { _, context, argument ->
                    val player = Bukkit.getPlayerExact(context.argument(-1))!!
                    GermTip.send(player, argument)
                }
            }
        }
    }

    @CommandBody
    val reload = subCommand {
        execute<ProxyCommandSender> { sender, _, _ ->
            GermTip.loadSettings()
            sender.sendMessage("reload successful.")
        }
    }

}
