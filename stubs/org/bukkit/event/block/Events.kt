// Stand-in for Bukkit's block events.
package org.bukkit.event.block

import org.bukkit.block.Block
import org.bukkit.entity.Player
import org.bukkit.event.Event

/**
 * Only PHYSICAL exists here, unlike Bukkit's click actions.
 */
enum class Action { PHYSICAL }

class BlockBreakEvent(val block: Block, val player: Player) : Event()

class BlockPlaceEvent(val player: Player) : Event()

class LeavesDecayEvent : Event()
