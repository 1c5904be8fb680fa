// Stand-in for Bukkit's entities and players.
package org.bukkit.entity

import java.util.UUID
import net.minecraft.server.v1_12_R1.ChatMessageType
import net.minecraft.server.v1_12_R1.IChatBaseComponent
import net.minecraft.server.v1_12_R1.PacketPlayOutChat
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.World
import org.bukkit.command.CommandSender
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.InventoryView
import org.bukkit.inventory.ItemStack

/**
 * Players stay at the origin in their own World and remove only sets a flag, unlike Bukkit, where
 * entities move, share worlds and despawn.
 */
enum class EntityType { PLAYER, ITEM_FRAME, ARMOR_STAND, ARROW }

open class Entity(val type: EntityType, name: String) : CommandSender(name) {
    var removed = false

    fun remove() {
        removed = true
    }
}

class Item(val itemStack: ItemStack)

class Player(name: String, val isOp: Boolean = false) : Entity(EntityType.PLAYER, name) {
    val uniqueId: UUID = UUID.nameUUIDFromBytes(name.toByteArray())
    val inventory = Inventory(null, 36, "Inventory")
    val world = World()
    val location = Location(0.0, 0.0, 0.0)
    var view: InventoryView? = null

    fun openInventory(inventory: Inventory) {
        view = InventoryView(inventory)
        show("opened ${inventory.title}")
    }

    fun sendTitle(main: String, sub: String, fadeIn: Int, stay: Int, fadeOut: Int) = show("title $main | $sub")

    override fun sendMessage(message: String) {
        val packet = PacketPlayOutChat(IChatBaseComponent(message), ChatMessageType.SYSTEM)
        if (Bukkit.packetListeners.all { it(this, packet) }) show(message)
    }
}
