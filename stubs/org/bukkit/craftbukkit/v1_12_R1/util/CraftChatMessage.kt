// Stand-in for CraftBukkit's chat component conversion.
package org.bukkit.craftbukkit.v1_12_R1.util

import net.minecraft.server.v1_12_R1.IChatBaseComponent

object CraftChatMessage {
    /**
     * Returns the bare text, unlike CraftBukkit, which adds formatting codes.
     */
    fun fromComponent(component: IChatBaseComponent) = component.text
}
