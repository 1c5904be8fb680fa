// Stand-in for Sandalphon's block mines: the world's mines, each with its ore type and block positions.
package ink.ptms.sandalphon.module.impl.blockmine

import org.bukkit.Location
import org.bukkit.Material

class BlockStructure(val origin: Material, val blocks: List<Location>)

class BlockMine(val blockStructure: BlockStructure) {
    companion object {
        val mines = ArrayList<BlockMine>()

        fun find(location: Location) = mines.find { location in it.blockStructure.blocks }
    }
}
