/*
 * Enforces server rules by cancelling or changing Bukkit events. Most handlers exempt operators.
 * Non-operators cannot drop items, place blocks, break blocks outside mines, or tamper with item
 * frames and armor stands. Some rules hold for everyone: spawner spawns, leaf decay and physical
 * interactions are blocked, projectiles are removed on hit, and join and quit messages are
 * cleared.
 */
package com.gitee.fenverio

import com.gitee.fenverio.taboolib.common.platform.event.SubscribeEvent
import com.gitee.fenverio.taboolib.common.reflect.Reflex
import com.gitee.fenverio.taboolib.common.util.Vector
import com.gitee.fenverio.taboolib.platform.util.sendLang
import ink.ptms.sandalphon.module.impl.blockmine.BlockMine
import org.bukkit.entity.EntityType
import org.bukkit.entity.Player
import org.bukkit.event.block.Action
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockPlaceEvent
import org.bukkit.event.block.LeavesDecayEvent
import org.bukkit.event.entity.CreatureSpawnEvent
import org.bukkit.event.entity.EntityDamageByEntityEvent
import org.bukkit.event.entity.ProjectileHitEvent
import org.bukkit.event.hanging.HangingBreakByEntityEvent
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.player.PlayerArmorStandManipulateEvent
import org.bukkit.event.player.PlayerDropItemEvent
import org.bukkit.event.player.PlayerInteractEntityEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.event.player.PlayerQuitEvent

object GameRule {

    @SubscribeEvent
    fun e(e: PlayerDropItemEvent) {
        if (!e.player.isOp) {
            e.isCancelled = true
            e.player.sendLang("rule-not-drop")
        }
    }


    @SubscribeEvent
    fun e(e: InventoryClickEvent) {
        // The title must match Repair or Enchant exactly, case included; other views pass.
        if (listOf("Repair", "Enchant").contains(e.view.title)) {
            e.isCancelled = true
        }
    }


    @SubscribeEvent
    fun e(e: ProjectileHitEvent) {
        // Every projectile is removed on hit, whoever shot it, so none stays in the world.
        e.entity.remove()
    }

    @SubscribeEvent
    fun e(e: CreatureSpawnEvent) {
        if (e.spawnReason == CreatureSpawnEvent.SpawnReason.SPAWNER) {
            e.isCancelled = true
        }
    }


    @SubscribeEvent
    fun e(e: BlockPlaceEvent) {
        if (!e.player.isOp) {
            e.isCancelled = true
        }
    }

    @SubscribeEvent
    fun e(e: LeavesDecayEvent) {
        e.isCancelled = true
    }

    @SubscribeEvent
    fun e(e: BlockBreakEvent) {
        // A null result means no mine covers this location, and only operators may break there.
        val mine = BlockMine.find(e.block.location)
        if (mine == null) {
            if (!e.player.isOp)
                e.isCancelled = true
        } else {
            // Inside a mine, anyone may break SKULL blocks or blocks of the mine origin's type;
            // other types need an operator. For example, a mine whose origin is STONE lets players
            // break STONE but not DIRT.
            if (e.block.type.name != "SKULL" && e.block.type !== mine.blockStructure.origin)
                if (!e.player.isOp)
                    e.isCancelled = true
        }
    }




    @SubscribeEvent
    fun onInteract(event: PlayerInteractEntityEvent) {
        // Item frames are matched by the raw name string, so entities with any other name pass.
        if (event.rightClicked.name == "entity.ItemFrame.name") {
            if (!event.player.isOp) {
                event.isCancelled = true
            }
        }
    }

    @SubscribeEvent
    fun onDamage(event: EntityDamageByEntityEvent) {
        if (event.damager.type === EntityType.PLAYER)
            (event.damager as Player).let {
                // Item frames are protected from player damage even for operators, while armor
                // stands are protected only from non-operators.
                if ((event.entity.type === EntityType.ITEM_FRAME) || (event.entity.type === EntityType.ARMOR_STAND && !it.isOp))
                    event.isCancelled = true
            }
    }

    @SubscribeEvent
    fun onBreak(event: HangingBreakByEntityEvent) {
        // A hanging break with no remover throws at this !!.
        if (event.remover!!.type === EntityType.PLAYER)
            (event.remover as Player).let {
                if (!it.isOp) {
                    if (event.entity.name == "entity.ItemFrame.name") {
                        event.isCancelled = true
                    }
                }
            }
    }

    @SubscribeEvent
    fun onArmorStandManipulate(event: PlayerArmorStandManipulateEvent) {
        if (!event.player.isOp) event.isCancelled = true
    }

    /**
     * Read from the live config on every access, so a reload changes the result.
     */
    val banInteracts: List<String>
        get() = WarCore.config.getStringList("rule.ban-interact-blocks")


    @SubscribeEvent
    fun e(e: PlayerInteractEvent) {
        // PHYSICAL covers actions such as pressure plates, tripwires and trampling farmland, and
        // it is blocked for all players.
        if (e.action == Action.PHYSICAL) {
            e.isCancelled = true
        }
    }

    // Reads integer coordinates from any object exposing getX/getY/getZ via reflection
    fun toPosition(any: Any): Vector {
        // Each getter result is truncated toward zero by toInt, so 3.9 becomes 3 and -0.5 becomes
        // 0; a null result throws.
        return Vector(
            Reflex.invokeMethod<Number>(any, "getX")!!.toInt(),
            Reflex.invokeMethod<Number>(any, "getY")!!.toInt(),
            Reflex.invokeMethod<Number>(any, "getZ")!!.toInt()
        )
    }


    @SubscribeEvent
    fun e(e: PlayerJoinEvent) {
        e.joinMessage = null
    }

    @SubscribeEvent
    fun e(e: PlayerQuitEvent) {
        e.quitMessage = null
    }

}
