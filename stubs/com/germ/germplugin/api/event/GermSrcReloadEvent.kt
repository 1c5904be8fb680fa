// Stand-in for GermPlugin's resource reload event.
package com.germ.germplugin.api.event

import org.bukkit.event.Event

class GermSrcReloadEvent : Event()
