// Stand-in for Bukkit's entity events.
package org.bukkit.event.entity

import org.bukkit.entity.Entity
import org.bukkit.entity.Item
import org.bukkit.event.Event

/**
 * Only two of Bukkit's spawn reasons exist here.
 */
class CreatureSpawnEvent(val spawnReason: SpawnReason) : Event() {
    enum class SpawnReason { SPAWNER, NATURAL }
}

class EntityDamageByEntityEvent(val damager: Entity, val entity: Entity) : Event()

class ProjectileHitEvent(val entity: Entity) : Event()

class EntityPickupItemEvent(val entity: Entity, val item: Item) : Event()
