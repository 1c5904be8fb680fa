// Stand-in for Bukkit's event base, cancellable where the handlers cancel it.
package org.bukkit.event

open class Event {
    /**
     * Every event is cancellable here, unlike Bukkit.
     */
    var isCancelled = false
}
