// Stand-in for Bukkit's player events.
package org.bukkit.event.player

import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.event.block.Action

/**
 * Unlike Bukkit's, these omit the dropped item, clicked block and hand.
 */
open class PlayerEvent(val player: Player) : Event()

class PlayerArmorStandManipulateEvent(player: Player) : PlayerEvent(player)

class PlayerDropItemEvent(player: Player) : PlayerEvent(player)

class PlayerInteractEntityEvent(player: Player, val rightClicked: Entity) : PlayerEvent(player)

class PlayerInteractEvent(player: Player, val action: Action) : PlayerEvent(player)

class PlayerJoinEvent(player: Player, var joinMessage: String?) : PlayerEvent(player)

class PlayerQuitEvent(player: Player, var quitMessage: String?) : PlayerEvent(player)
