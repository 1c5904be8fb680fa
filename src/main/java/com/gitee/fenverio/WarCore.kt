/*
 * Holds the plugin object and its injected config, which the command reloads and the rules read.
 */
package com.gitee.fenverio

import com.gitee.fenverio.taboolib.common.platform.Plugin
import com.gitee.fenverio.taboolib.module.configuration.Config
import com.gitee.fenverio.taboolib.module.configuration.Configuration

object WarCore : Plugin() {

    @Config
    lateinit var config: Configuration

    override fun onEnable() {


    }


}
