// Stand-in for OriginAttribute's damage event and its damage memory.
package ac.github.oa.api.event.entity

import ac.github.oa.internal.base.enums.PriorityEnum
import org.bukkit.entity.Entity
import org.bukkit.event.Event

class DamageMemory(val attacker: Entity, val injured: Entity)

class EntityDamageEvent(val damageMemory: DamageMemory, val priorityEnum: PriorityEnum) : Event()
