/*
 * Tests the pvp toggle command and how it gates OriginAttribute damage events between players.
 * Each player's flag lives in PVPControl.map, which is shared across tests in the JVM, so every
 * test joins players under different names. Each toggle shows a title line. A PRE-priority damage
 * event between players is cancelled unless both attacker and victim have pvp on.
 */
package com.gitee.fenverio

import ac.github.oa.api.event.entity.DamageMemory
import ac.github.oa.api.event.entity.EntityDamageEvent
import ac.github.oa.internal.base.enums.PriorityEnum
import com.gitee.fenverio.Server.call
import com.gitee.fenverio.Server.console
import com.gitee.fenverio.Server.join
import com.gitee.fenverio.module.pvp.PVPControl
import org.bukkit.entity.Entity
import org.bukkit.entity.EntityType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PVPControlTest {

    @Test
    fun `pvp flips the player and shows on then off`() {
        val player = join("Paul")
        console("pvp Paul")
        console("pvp Paul")
        assertEquals(listOf("title PVP on | You can be attacked", "title PVP off | You are safe"), player.shown.takeLast(2))
    }

    @Test
    fun `an unknown name is refused and nothing flips`() {
        // The snapshot is a copy, so any change to the live map would break the equality check
        // below.
        val before = PVPControl.map.toMap()
        // The name fails the dynamic argument's suggestion check, and the command stub reports it
        // as Invalid <value>.
        assertEquals(listOf("Invalid <value>: Zed"), console("pvp Zed"))
        assertEquals(before, PVPControl.map)
    }

    @Test
    fun `pre damage between players needs both on`() {
        val a = join("Ann")
        val b = join("Ben")
        // Reports whether a damage event from attacker to Ben, at the given priority, was
        // cancelled.
        fun hit(attacker: Entity, priority: PriorityEnum = PriorityEnum.PRE) =
            call(EntityDamageEvent(DamageMemory(attacker, b), priority)).isCancelled
        // With both off, PRE is cancelled, POST is left alone, and a non-player attacker is not
        // blocked.
        assertTrue(hit(a))
        assertFalse(hit(a, PriorityEnum.POST))
        assertFalse(hit(Entity(EntityType.ARMOR_STAND, "Zombie")))
        console("pvp Ann")
        // Ann alone being on still cancels the hit. Only once Ben is on too does it go through.
        assertTrue(hit(a))
        console("pvp Ben")
        assertFalse(hit(a))
    }
}
