/*
 * Each entry point makes a fresh builder, passes it to the caller to configure, then returns its
 * create result.
 */
package com.gitee.fenverio.util.germ

import com.germ.germplugin.api.dynamic.gui.GermGuiPart
import com.germ.germplugin.api.dynamic.gui.GermGuiScreen
import java.util.function.Consumer

fun createGUI(consumer: Consumer<GermScreenDSL>): GermGuiScreen {
    val newDSL = GermScreenDSL()
    consumer.accept(newDSL)
    return newDSL.create()
}

inline fun <reified T : GermPartDSL> createDSL(consumer: Consumer<T>): GermGuiPart<*> {
    // T needs a public no-argument constructor, as GermLabelDSL has; otherwise newInstance throws.
    val newDSL = T::class.java.newInstance()
    consumer.accept(newDSL)
    return newDSL.create()

}
