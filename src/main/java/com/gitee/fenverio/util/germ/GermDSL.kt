/*
 * Builders implement create to turn their settings into one GUI part.
 */
package com.gitee.fenverio.util.germ

import com.germ.germplugin.api.dynamic.gui.GermGuiPart

interface GermDSL {

    fun create(): GermGuiPart<*>

}
