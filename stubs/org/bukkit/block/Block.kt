// Stand-in for Bukkit's block.
package org.bukkit.block

import org.bukkit.Location
import org.bukkit.Material

class Block(val type: Material, val location: Location)
