// Stand-in for OriginAttribute's item-taken event.
package ac.github.oa.api.event.item

import org.bukkit.entity.Player
import org.bukkit.event.Event

class ItemTakenEvent(val player: Player) : Event()
