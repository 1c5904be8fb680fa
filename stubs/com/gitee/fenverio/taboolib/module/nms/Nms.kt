// Stand-in for TabooLib's NMS module: item names and the packet send event.
package com.gitee.fenverio.taboolib.module.nms

import com.gitee.fenverio.taboolib.platform.type.BukkitProxyEvent
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

fun ItemStack.getName(player: Player? = null) = itemMeta?.displayName?.ifEmpty { null } ?: type.name

class Packet(val source: Any)

class PacketSendEvent(val player: Player, val packet: Packet) : BukkitProxyEvent()
