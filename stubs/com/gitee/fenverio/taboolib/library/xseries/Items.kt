// Stand-in for TabooLib's item reader: an item from a section with material, name and lore.
package com.gitee.fenverio.taboolib.library.xseries

import com.gitee.fenverio.taboolib.module.configuration.Configuration
import org.bukkit.Material
import org.bukkit.inventory.ItemMeta
import org.bukkit.inventory.ItemStack

fun Configuration.getItemStack(path: String): ItemStack? {
    val section = get(path) as? Map<*, *> ?: return null
    val meta = ItemMeta(section["name"]?.toString() ?: "", (section["lore"] as? List<*>)?.map { it.toString() })
    return ItemStack(Material.valueOf(section["material"].toString()), 1, meta)
}
