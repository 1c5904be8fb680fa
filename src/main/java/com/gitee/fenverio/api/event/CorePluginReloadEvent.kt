/*
 * Declares an event type built on BukkitProxyEvent that carries no data of its own.
 */
package com.gitee.fenverio.api.event

import com.gitee.fenverio.taboolib.platform.type.BukkitProxyEvent

class CorePluginReloadEvent: BukkitProxyEvent()
