// Stand-in for Bukkit's inventories and items.
package org.bukkit.inventory

import org.bukkit.Material

class Inventory(val holder: InventoryHolder?, size: Int, val title: String) {
    private val items = arrayOfNulls<ItemStack>(size)

    fun getItem(slot: Int) = items[slot]

    fun setItem(slot: Int, item: ItemStack?) {
        items[slot] = item
    }

    /**
     * No stacking here, unlike Bukkit: the whole stack takes the first empty slot.
     */
    fun addItem(item: ItemStack): Map<Int, ItemStack> {
        if (null !in items) return mapOf(0 to item)
        setItem(items.indexOf(null), item)
        return emptyMap()
    }
}

interface InventoryHolder {
    fun getInventory(): Inventory
}

class InventoryView(val topInventory: Inventory) {
    val title get() = topInventory.title
}

class ItemStack(val type: Material, val amount: Int = 1, var itemMeta: ItemMeta? = null)

class ItemMeta(var displayName: String, var lore: List<String>?)
