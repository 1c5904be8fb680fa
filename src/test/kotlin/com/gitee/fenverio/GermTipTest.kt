/*
 * Covers the tip HUD: the germtip send and reload commands, system chat lines routed to the HUD by
 * their prefix, pickup tips, the sound for a taken item, and cleanup of GermTip.cache, which maps
 * each player to their screen. The GUI stub reports every screen open and every label added or
 * removed as a line shown to the player. The tests therefore read player.shown to see what the HUD
 * did.
 */
package com.gitee.fenverio

import ac.github.oa.api.event.item.ItemTakenEvent
import com.germ.germplugin.api.event.GermSrcReloadEvent
import com.gitee.fenverio.Server.call
import com.gitee.fenverio.Server.console
import com.gitee.fenverio.Server.join
import com.gitee.fenverio.module.germ.GermTip
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.Item
import org.bukkit.event.entity.EntityPickupItemEvent
import org.bukkit.inventory.ItemMeta
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GermTipTest {

    @Test
    fun `tips stack in free slots on one screen and go after the timeout`() {
        val player = join("Tia")
        console("germtip send Tia hello world")
        console("germtip send Tia again")
        // Both tips land on the one cached screen. Each label's locationZ is its slot index, and
        // the second label's Y expression carries its slot number 1.
        val labels = GermTip.cache[player]!!.guiParts
        assertEquals(listOf("0", "1"), labels.map { it.values["locationZ"] })
        assertEquals("h*0.2+1*12", labels[1].values["locationY"])
        // The screen opens only once, and each send adds one label to it.
        assertEquals(listOf("hud amazing-tip-screen opened", "hud + label [hello world]", "hud + label [again]"), player.shown)
        // The 3.5 s sleep must outlast the tip timeout. By then both labels must be removed, and
        // each removal shown.
        Thread.sleep(3500)
        assertTrue(labels.isEmpty())
        assertTrue("hud - label [hello world]" in player.shown)
    }

    @Test
    fun `germtip reload rereads the settings`() {
        val player = join("Remy")
        // Swaps the pickup sound name in germtip.yml. After germtip reload, an item-taken event
        // must play the new sound, which the packet stub shows as a "sound ..." line.
        Server.edited("germtip.yml", "germtip reload", { it.replace("entity.item.pickup", "block.note.bell") }) {
            assertEquals(listOf("reload successful."), console("germtip reload"))
            call(ItemTakenEvent(player))
            assertEquals("sound block.note.bell", player.shown.last())
        }
    }

    @Test
    fun `prefixed system chat goes to the hud and other lines to chat`() {
        val player = join("Cleo")
        player.sendMessage("[Tip] incoming")
        player.sendMessage("plain line")
        // Only the line starting with [Tip] goes to the HUD, with the prefix stripped. The plain
        // line reaches chat unchanged.
        assertEquals(listOf("hud amazing-tip-screen opened", "hud + label [incoming]", "plain line"), player.shown)
    }

    @Test
    fun `pickup shows a tip and item taken plays the sound`() {
        val player = join("Pia")
        // The tip uses the item's display name, Ruby, not its material.
        call(EntityPickupItemEvent(player, Item(ItemStack(Material.EMERALD, 1, ItemMeta("Ruby", null)))))
        call(ItemTakenEvent(player))
        // takeLast(2) skips the screen-open line that the first tip produces.
        assertEquals(listOf("hud + label [Picked up Ruby]", "sound entity.item.pickup"), player.shown.takeLast(2))
    }

    @Test
    fun `resource reload clears the screens and quitting drops the player's`() {
        val stay = join("Stan")
        val leave = join("Lena")
        GermTip.send(stay, "a")
        GermTip.send(leave, "b")
        // Quitting drops only the quitter's screen from the cache. The resource reload event then
        // empties the cache for everyone still online.
        Bukkit.quit(leave)
        assertFalse(leave in GermTip.cache)
        assertTrue(stay in GermTip.cache)
        call(GermSrcReloadEvent())
        assertTrue(GermTip.cache.isEmpty())
    }
}
