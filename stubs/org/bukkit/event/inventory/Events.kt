// Stand-in for Bukkit's inventory events, carrying the player's open view.
package org.bukkit.event.inventory

import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.inventory.InventoryView

class InventoryClickEvent(val view: InventoryView, val rawSlot: Int, val whoClicked: Player) : Event() {
    val inventory get() = view.topInventory
}

class InventoryCloseEvent(val view: InventoryView, val player: Player) : Event() {
    val inventory get() = view.topInventory
}
