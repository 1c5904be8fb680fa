// Stand-in for Bukkit's hanging break event.
package org.bukkit.event.hanging

import org.bukkit.entity.Entity
import org.bukkit.event.Event

class HangingBreakByEntityEvent(val entity: Entity, val remover: Entity?) : Event()
