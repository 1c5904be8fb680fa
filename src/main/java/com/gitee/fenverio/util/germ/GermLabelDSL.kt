/*
 * Collects label settings in mutable fields, then create copies them onto a new GermGuiLabel named
 * by the inherited name.
 */
package com.gitee.fenverio.util.germ

import com.germ.germplugin.api.dynamic.gui.GermGuiLabel
import com.germ.germplugin.api.dynamic.gui.GermGuiPart

class GermLabelDSL : GermPartDSL() {

    override val type: String
        get() = "label"

    var enable = true

    var texts: MutableList<String> = ArrayList()

    var align = "left"

    var scale = "1"

    var shadow = false

    var animations: MutableList<String> = ArrayList()

    override fun create(): GermGuiPart<*> {
        val newGermLabel = GermGuiLabel(name)
        newGermLabel.setAlign(align)
        newGermLabel.setEnable(enable)
        newGermLabel.setShadow(shadow)
        // Animations are added one at a time in list order; an empty list adds none.
        for (animation in animations) {
            newGermLabel.addAnimation(animation)
        }
        newGermLabel.setTexts(texts)
        newGermLabel.setScale(scale)
        // Locations come from GermPartDSL and stay "0" unless the caller sets them.
        newGermLabel.setLocationX(locationX)
        newGermLabel.setLocationY(locationY)
        newGermLabel.setLocationZ(locationZ)
        return newGermLabel
    }

}
