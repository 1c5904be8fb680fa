// Stand-in for GermPlugin's packet API: a sound played to a player is shown to them.
package com.germ.germplugin.api

import org.bukkit.entity.Player

object GermPacketAPI {
    fun playSound(player: Player, sound: String) = player.show("sound $sound")
}
