/*
 * Checks the world and permission rules the plugin enforces through events. These cover what
 * non-op players are refused, breaking blocks inside a block-mine structure, world-wide
 * cancellations such as spawner spawns and leaf decay, silent joins and quits, and a few public
 * helpers for positions and GUI builders. Each rule is tested by building an event, firing it with
 * Server.call, and reading isCancelled or what players were shown. The mine test adds to
 * BlockMine.mines, and nothing here removes that mine again.
 */
package com.gitee.fenverio

import com.gitee.fenverio.Server.call
import com.gitee.fenverio.Server.join
import com.gitee.fenverio.taboolib.common.util.Vector
import com.gitee.fenverio.util.germ.GermLabelDSL
import com.gitee.fenverio.util.germ.createDSL
import com.gitee.fenverio.util.germ.createGUI
import ink.ptms.sandalphon.module.impl.blockmine.BlockMine
import ink.ptms.sandalphon.module.impl.blockmine.BlockStructure
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.entity.Entity
import org.bukkit.entity.EntityType
import org.bukkit.event.block.Action
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockPlaceEvent
import org.bukkit.event.block.LeavesDecayEvent
import org.bukkit.event.entity.CreatureSpawnEvent
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason
import org.bukkit.event.entity.EntityDamageByEntityEvent
import org.bukkit.event.entity.ProjectileHitEvent
import org.bukkit.event.hanging.HangingBreakByEntityEvent
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.player.PlayerArmorStandManipulateEvent
import org.bukkit.event.player.PlayerDropItemEvent
import org.bukkit.event.player.PlayerInteractEntityEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GameRuleTest {

    /**
     * Shared targets. Ops may use the frame too, yet damaging it is cancelled for everyone.
     */
    private val frame = Entity(EntityType.ITEM_FRAME, "entity.ItemFrame.name")
    private val stand = Entity(EntityType.ARMOR_STAND, "Armor Stand")

    /**
     * Builds a fresh block of the given type at the given spot, fires the break, and returns the
     * event so callers can read isCancelled.
     */
    private fun breaks(type: Material, at: Location, player: org.bukkit.entity.Player) = call(BlockBreakEvent(Block(type, at), player))

    @Test
    fun `non-ops are refused what ops may do`() {
        val guest = join("Gus")
        // The second value of each pair is the expected isCancelled: every listed event is refused
        // for the guest and none for the op. The event's class name labels any failure.
        for ((player, refused) in listOf(guest to true, join("Otto", op = true) to false)) {
            listOf(
                PlayerDropItemEvent(player), BlockPlaceEvent(player), breaks(Material.STONE, Location(0.0, 0.0, 0.0), player),
                PlayerInteractEntityEvent(player, frame), HangingBreakByEntityEvent(frame, player),
                EntityDamageByEntityEvent(player, stand), PlayerArmorStandManipulateEvent(player)
            ).forEach { assertEquals(refused, call(it).isCancelled, it.javaClass.simpleName) }
            // Hitting the item frame is cancelled whoever attacks, op or not.
            assertTrue(call(EntityDamageByEntityEvent(player, frame)).isCancelled)
        }
        assertEquals("You cannot drop items.", guest.shown.last())
    }

    @Test
    fun `in a mine non-ops break only skulls and the ore`() {
        // One mine with a single diamond ore at (5, 60, 5). A non-op may break that ore and a
        // skull at the same spot, but stone there is refused, and so is the same ore one block
        // over in x, which is not part of the structure.
        val ore = Location(5.0, 60.0, 5.0)
        BlockMine.mines += BlockMine(BlockStructure(Material.DIAMOND_ORE, listOf(ore)))
        val miner = join("Mia")
        assertFalse(breaks(Material.DIAMOND_ORE, ore, miner).isCancelled)
        assertFalse(breaks(Material.SKULL, ore, miner).isCancelled)
        assertTrue(breaks(Material.STONE, ore, miner).isCancelled)
        assertTrue(breaks(Material.DIAMOND_ORE, Location(6.0, 60.0, 5.0), miner).isCancelled)
    }

    @Test
    fun `world rules`() {
        val arrow = Entity(EntityType.ARROW, "Arrow")
        // An arrow that hits anything is removed.
        call(ProjectileHitEvent(arrow))
        assertTrue(arrow.removed)
        // Spawner spawns are cancelled, while natural spawns are allowed.
        assertTrue(call(CreatureSpawnEvent(SpawnReason.SPAWNER)).isCancelled)
        assertFalse(call(CreatureSpawnEvent(SpawnReason.NATURAL)).isCancelled)
        assertTrue(call(LeavesDecayEvent()).isCancelled)
        val op = join("Opal", op = true)
        // Physical interaction, such as treading on pressure plates or farmland, is cancelled even
        // for an op.
        assertTrue(call(PlayerInteractEvent(op, Action.PHYSICAL)).isCancelled)
        // Clicks are judged by inventory title: Repair and Enchant are locked even for an op,
        // while Chest is not.
        for ((title, locked) in listOf("Repair" to true, "Enchant" to true, "Chest" to false)) {
            op.openInventory(Bukkit.createInventory(null, 9, title))
            assertEquals(locked, call(InventoryClickEvent(op.view!!, 0, op)).isCancelled, title)
        }
    }

    @Test
    fun `join and quit are silent`() {
        val watcher = join("Wendy")
        Bukkit.quit(join("Quinn"))
        // Wendy is online while Quinn joins and quits. Neither she nor the console may see any
        // line naming Quinn, which rules out both join and quit messages.
        assertTrue((watcher.shown + Bukkit.console.shown).none { "Quinn" in it })
    }

    @Test
    fun `public helpers`() {
        // Each coordinate is truncated toward zero, not floored: 1.7 gives 1, 2.0 gives 2, and
        // -3.2 gives -3 rather than -4.
        assertEquals(Vector(1, 2, -3), GameRule.toPosition(Location(1.7, 2.0, -3.2)))
        // The lambda receives the new label. Texts added there end up under the "texts" key of its
        // values.
        val label = createDSL<GermLabelDSL> { it.texts += "hi" }
        assertEquals(listOf("hi"), label.values["texts"])
        val screen = createGUI {
            it.name = "menu"
            it.parts += GermLabelDSL()
        }
        assertEquals("menu", screen.name)
        // The single added part becomes the screen's single GUI part.
        assertEquals(1, screen.guiParts.size)
    }
}
