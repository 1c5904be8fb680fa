/*
 * Holds screen start options and a list of part builders, then create builds the screen with each
 * part's output attached.
 */
package com.gitee.fenverio.util.germ

import com.germ.germplugin.api.dynamic.gui.GermGuiScreen
import java.util.UUID

class GermScreenDSL {

    var name = UUID.randomUUID().toString()

    var startX = "1"

    var startY = "1"

    var startZ = "0"

    val parts: MutableList<GermPartDSL> = ArrayList()

    fun create(): GermGuiScreen {
        val guiScreen = GermGuiScreen(name)
        guiScreen.options.setStartX(startX)
        guiScreen.options.setStartY(startY)
        guiScreen.options.setStartZ(startZ)
        // Each part's create runs here in list order, so builder changes made after this call have
        // no effect on the returned screen.
        guiScreen.guiParts.addAll(parts.map { it.create() })
        return guiScreen
    }

}
