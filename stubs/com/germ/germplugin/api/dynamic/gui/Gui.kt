// Stand-in for GermPlugin's client HUD screens and labels: what the player would see is shown to them.
package com.germ.germplugin.api.dynamic.gui

import java.util.concurrent.CopyOnWriteArrayList
import org.bukkit.entity.Player

open class GermGuiPart<T>(val name: String) {
    val values = HashMap<String, Any>()
}

class GermGuiLabel(name: String) : GermGuiPart<GermGuiLabel>(name) {
    fun setAlign(align: String) = values.put("align", align)
    fun setEnable(enable: Boolean) = values.put("enable", enable)
    fun setShadow(shadow: Boolean) = values.put("shadow", shadow)
    fun addAnimation(animation: String) = values.merge("animations", listOf(animation)) { a, b -> a as List<*> + b as List<*> }
    fun setTexts(texts: List<String>) = values.put("texts", texts)
    fun setScale(scale: String) = values.put("scale", scale)
    fun setLocationX(x: String) = values.put("locationX", x)
    fun setLocationY(y: String) = values.put("locationY", y)
    fun setLocationZ(z: String) = values.put("locationZ", z)

    override fun toString() = "label ${values["texts"]}"
}

class GermGuiScreen(val name: String) {
    val options = Options()
    val guiParts = CopyOnWriteArrayList<GermGuiPart<*>>()
    private var viewer: Player? = null

    fun openHud(player: Player) {
        viewer = player
        player.show("hud $name opened")
    }

    fun addGuiPart(part: GermGuiPart<*>) {
        guiParts += part
        viewer?.show("hud + $part")
    }

    fun removeGuiPart(name: String) = guiParts.filter { it.name == name }.forEach {
        guiParts -= it
        viewer?.show("hud - $it")
    }

    class Options {
        val values = HashMap<String, String>()
        fun setStartX(x: String) = values.put("startX", x)
        fun setStartY(y: String) = values.put("startY", y)
        fun setStartZ(z: String) = values.put("startZ", z)
    }
}
