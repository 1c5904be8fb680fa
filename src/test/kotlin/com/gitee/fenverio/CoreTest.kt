/*
 * Exercises the plugin end to end on the in-memory server from Server: the files and commands set
 * up on enable, the warcore help and reload commands, and the sell menu. Each test joins a player
 * under its own name, drives commands through Server.console, which returns only the console lines
 * that one command printed, and fires events through Server.call. It then checks what the player
 * was shown, their inventory and their balance. The plugin is loaded once per JVM, so
 * configuration files and registered commands are shared between tests. File edits therefore go
 * through Server.edited, which restores each file and reruns the reload command afterwards.
 */
package com.gitee.fenverio

import com.gitee.fenverio.Server.call
import com.gitee.fenverio.Server.console
import com.gitee.fenverio.Server.join
import com.gitee.fenverio.module.sell.Sell
import com.gitee.fenverio.taboolib.platform.compat.getBalance
import java.io.File
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.inventory.ItemMeta
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CoreTest {

    @Test
    fun `enable releases the files and registers the commands`() {
        // The file name doubles as the assertion message, so a failure names the missing file.
        listOf("config.yml", "germtip.yml", "pvp.yml", "sell.yml", "lang/zh_CN.yml").forEach {
            assertTrue(File(Server.dataFolder, it).isFile, it)
        }
        // The shipped config writes this list as [], which the reload test below relies on when it
        // swaps [] for [CHEST].
        assertEquals(emptyList<String>(), GameRule.banInteracts)
        assertTrue(Bukkit.commands.keys.containsAll(listOf("warcore", "germtip", "pvp")))
    }

    @Test
    fun `warcore prints help listing its subcommands`() {
        // The helper prints "/warcore " plus each child's usage, one line per subcommand, so this
        // expects exactly two children: reload, and sell with a dynamic player argument.
        assertEquals(listOf("/warcore reload", "/warcore sell <player>"), console("warcore"))
    }

    @Test
    fun `reload rereads config and fires the reload event`() {
        val player = join("Rita")
        // The edits are nested, so they are restored in reverse order: pvp.yml first, then
        // config.yml, each followed by warcore reload, and later tests see the shipped files
        // again.
        Server.edited("config.yml", "warcore reload", { it.replace("[]", "[CHEST]") }) {
            Server.edited("pvp.yml", "warcore reload", { it.replace("PVP on", "Fight on") }) {
                assertEquals(listOf("reload successful."), console("warcore reload"))
                assertEquals(listOf("CHEST"), GameRule.banInteracts)
                // The first toggle turns Rita's pvp on, so the on title she sees must come from
                // the reread pvp.yml.
                console("pvp Rita")
                assertEquals("title Fight on | You can be attacked", player.shown.last())
            }
        }
    }

    /**
     * Two diamond ores named Gem. The attribute stub adds up the number after ": " on each lore
     * line, and any other line counts 0.
     */
    private fun item(vararg lore: String) = ItemStack(Material.DIAMOND_ORE, 2, ItemMeta("Gem", lore.toList()))

    @Test
    fun `sell menu prices sellable items, sells them and gives back the rest`() {
        val player = join("Sam")
        console("warcore sell Sam")
        // The sell command opens the menu as the player's current view, and the Sell object holds
        // its top inventory.
        val view = player.view!!
        val menu = view.topInventory
        assertTrue(menu.holder is Sell)
        // Slot 10 carries the Sellable line and sums to 100 + 20 = 120. Slot 11 lacks that line,
        // so it should stay out of the price and be handed back on close.
        menu.setItem(10, item("Sellable", "attack: 100", "defense: 20"))
        menu.setItem(11, item("attack: 50"))
        // Slot 0 is fixed menu space and its click is cancelled, while slot 10 is an input slot
        // the player may use.
        assertTrue(call(InventoryClickEvent(view, 0, player)).isCancelled)
        assertFalse(call(InventoryClickEvent(view, 10, player)).isCancelled)

        // The first click on 22 only prices the sellable items and turns the button into a
        // confirmation. Nothing is sold yet.
        assertTrue(call(InventoryClickEvent(view, 22, player)).isCancelled)
        assertEquals("Sell for 60.0", menu.getItem(22)!!.itemMeta!!.displayName)
        assertEquals(listOf("Total: 60.0", "Gem x2: 60", "Click again to sell"), menu.getItem(22)!!.itemMeta!!.lore)

        // A second click on the same button sells: the quoted 60 is paid, slot 10 is emptied and
        // the button reverts to Submit.
        call(InventoryClickEvent(view, 22, player))
        assertEquals(60.0, player.getBalance())
        assertEquals("Sold for 60.", player.shown.last())
        assertNull(menu.getItem(10))
        assertEquals("Submit", menu.getItem(22)!!.itemMeta!!.displayName)

        // On close, unsold items go back to the player as the very same ItemStack, not a copy.
        // Here it lands in slot 0 of an empty inventory, and the menu slot is cleared.
        val left = menu.getItem(11)
        call(InventoryCloseEvent(view, player))
        assertSame(left, player.inventory.getItem(0))
        assertNull(menu.getItem(11))
    }

    @Test
    fun `submitting nothing sellable does nothing, closing with a full inventory drops the rest`() {
        val player = join("Nell")
        console("warcore sell Nell")
        val view = player.view!!
        view.topInventory.setItem(12, item("attack: 50"))
        // With only a non-sellable item in the menu, Submit stays Submit, power stays at -1.0 and
        // no money is paid.
        call(InventoryClickEvent(view, 22, player))
        assertEquals("Submit", view.topInventory.getItem(22)!!.itemMeta!!.displayName)
        assertEquals(-1.0, (view.topInventory.holder as Sell).power)
        assertEquals(0.0, player.getBalance())

        val left = view.topInventory.getItem(12)
        // After 36 stones are added, the close is expected to drop the leftover into the world, as
        // the same object, instead of handing it back.
        repeat(36) { player.inventory.addItem(ItemStack(Material.STONE)) }
        call(InventoryCloseEvent(view, player))
        assertSame(left, player.world.droppedItems.single().itemStack)
    }
}
