// Stand-in for TabooLib's economy hook and the Vault economy behind it: balances kept in memory.
package com.gitee.fenverio.taboolib.platform.compat

import java.util.UUID
import org.bukkit.entity.Player

private val balances = HashMap<UUID, Double>()

fun Player.depositBalance(amount: Double) = balances.merge(uniqueId, amount, Double::plus)

fun Player.getBalance() = balances[uniqueId] ?: 0.0
