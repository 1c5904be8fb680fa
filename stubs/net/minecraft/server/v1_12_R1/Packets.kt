// Stand-in for the server's (NMS) chat packet.
package net.minecraft.server.v1_12_R1

class IChatBaseComponent(val text: String)

enum class ChatMessageType { SYSTEM }

class PacketPlayOutChat(private val a: IChatBaseComponent, private val b: ChatMessageType) {
    fun c() = b
}
