/*
 * Registers the warcore command with a helper main command and two subcommands. reload re-reads
 * the config held by WarCore, then fires CorePluginReloadEvent so listeners see the new values.
 * sell builds a Sell for a named online player.
 */
package com.gitee.fenverio

import com.gitee.fenverio.api.event.CorePluginReloadEvent
import com.gitee.fenverio.module.sell.Sell
import com.gitee.fenverio.taboolib.common.platform.ProxyCommandSender
import com.gitee.fenverio.taboolib.common.platform.command.CommandBody
import com.gitee.fenverio.taboolib.common.platform.command.CommandBuilder
import com.gitee.fenverio.taboolib.common.platform.command.CommandContext
import com.gitee.fenverio.taboolib.common.platform.command.CommandHeader
import com.gitee.fenverio.taboolib.common.platform.command.mainCommand
import com.gitee.fenverio.taboolib.common.platform.command.subCommand
import com.gitee.fenverio.taboolib.expansion.createHelper
import org.bukkit.Bukkit

@CommandHeader(name = "warcore")
object CoreCommand {

    @CommandBody
    val main = mainCommand {
        createHelper()
    }

    @CommandBody
    val reload = subCommand {
        execute<ProxyCommandSender> { sender, context, argument ->
            WarCore.config.reload()
            // The event fires after the reload, so any handler that reads WarCore.config gets the
            // reloaded values.
            CorePluginReloadEvent().call()
            sender.sendMessage("reload successful.")

        }
    }

    @CommandBody
    val sell = subCommand {
        dynamic("player") {
            suggestion<ProxyCommandSender>(uncheck = false) { _, _ ->
                Bukkit.getOnlinePlayers().map { it.name }
            }
            // getPlayerExact returns null for a name that matches no online player, and the !!
            // then throws before any Sell is built.
            execute<ProxyCommandSender> { _, _, argument ->
                Sell(Bukkit.getPlayerExact(argument)!!).build()
            }
        }
    }

}
