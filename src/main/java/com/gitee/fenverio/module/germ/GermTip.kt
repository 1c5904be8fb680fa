/*
 * Shows short tips as stacked, centred labels on a per-player HUD screen. System chat packets that
 * start with a configured prefix are cancelled, and their text, with the prefix removed, goes
 * through send instead; item pickups also go through send. send reuses one cached screen per
 * player, takes a free row slot from popIndex, adds a label there and schedules that label's
 * removal after the timeout. loadSettings must run at enable before any handler reads config or
 * baffle.
 */
package com.gitee.fenverio.module.germ

import ac.github.oa.api.event.item.ItemTakenEvent
import com.germ.germplugin.api.GermPacketAPI
import com.germ.germplugin.api.dynamic.gui.GermGuiScreen
import com.germ.germplugin.api.event.GermSrcReloadEvent
import com.gitee.fenverio.taboolib.common.LifeCycle
import com.gitee.fenverio.taboolib.common.platform.Awake
import com.gitee.fenverio.taboolib.common.platform.event.SubscribeEvent
import com.gitee.fenverio.taboolib.common.platform.function.releaseResourceFile
import com.gitee.fenverio.taboolib.common.platform.function.submit
import com.gitee.fenverio.taboolib.common.reflect.Reflex
import com.gitee.fenverio.taboolib.common5.Baffle
import com.gitee.fenverio.taboolib.module.configuration.Configuration
import com.gitee.fenverio.taboolib.module.nms.getName
import com.gitee.fenverio.taboolib.module.nms.PacketSendEvent
import com.gitee.fenverio.taboolib.platform.util.asLangText
import com.gitee.fenverio.util.germ.GermLabelDSL
import com.gitee.fenverio.util.germ.createGUI
import java.util.concurrent.TimeUnit
import net.minecraft.server.v1_12_R1.ChatMessageType
import net.minecraft.server.v1_12_R1.IChatBaseComponent
import net.minecraft.server.v1_12_R1.PacketPlayOutChat
import org.bukkit.craftbukkit.v1_12_R1.util.CraftChatMessage
import org.bukkit.entity.Player
import org.bukkit.event.entity.EntityPickupItemEvent
import org.bukkit.event.player.PlayerQuitEvent

@Suppress("SpellCheckingInspection")
object GermTip {

    lateinit var config: Configuration
    lateinit var baffle: Baffle
    /**
     * Holds one opened HUD screen per player. Entries are dropped on quit and all are cleared on
     * resource reload.
     */
    var cache: MutableMap<Player, GermGuiScreen> = LinkedHashMap()

    @Awake(LifeCycle.ENABLE)
    fun loadSettings() {
        config = Configuration.loadFromFile(releaseResourceFile("germtip.yml"))
        // timeout is used here and again in send, so a slot key is claimed for the same length of
        // time that its label stays on screen.
        baffle = Baffle.of(timeout, TimeUnit.MILLISECONDS)
    }

    /**
     * 获取循环时间
     * @return 毫秒
     */
    val timeout: Long
        get() = config.getLong("timeout")

    val max: Int
        get() = config.getInt("max", 10)

    val posY: String
        get() = config.getString("posY", "w*0.3")!!

    val scale: String
        get() = config.getString("scale", "1")!!

    val animations: List<String>
        get() = config.getStringList("animations")

    val intercept: List<String>
        get() = config.getStringList("intercept")

    val pickupSound: String
        get() = config.getString("pickup-sound")!!
    val pickupSoundVolume: Int
        get() = config.getInt("pickup-sound-volume", 1)

    val pickupSoundPitch: Int
        get() = config.getInt("pickup-sound-pitch", 1)
    @SubscribeEvent
    private fun onPacketSend(e: PacketSendEvent) {
        val packet = e.packet.source as? PacketPlayOutChat ?: return
        // Only SYSTEM-type chat is checked; other chat types pass through unchanged.
        if (packet.c() == ChatMessageType.SYSTEM) {
            val raw = Reflex.getProperty<IChatBaseComponent>(packet, "a") ?: return
            val message = CraftChatMessage.fromComponent(raw)
            // The first matching prefix wins, and a message with no matching prefix is sent
            // normally. For example, with prefix "[tip]", "[tip]Hi" becomes the tip "Hi".
            val key = intercept.find { message.startsWith(it) } ?: return
            e.isCancelled = true
            send(e.player, message.replaceFirst(key, ""))
        }
    }

    @SubscribeEvent
    fun e(e: ItemTakenEvent) {
        GermPacketAPI.playSound(e.player, pickupSound)
    }

    @SubscribeEvent
    fun e(e: EntityPickupItemEvent) {
        val player = e.entity as? Player ?: return
        send(player, player.asLangText("item-pickup", e.item.itemStack.getName(player)))
    }

    fun createGUI(): GermGuiScreen {
        return createGUI {
            it.name = "amazing-tip-screen"
            it.startX = "0"
            it.startY = "0"
            it.startZ = "0"
        }
    }

    fun send(player: Player, message: String) {
        // The screen is created and opened only on a player's first send; later sends add labels
        // to that same screen.
        val screen = cache.computeIfAbsent(player) { createGUI().also { it.openHud(player) } }
        val index = popIndex(player)
        val label = GermLabelDSL().also {
            // The slot number fills the {index} placeholder and also sets the Z layer. For
            // example, "h*0.3+{index}*12" with slot 2 becomes "h*0.3+2*12". When every slot is
            // busy, -1 is used.
            it.locationY = posY.replace("{index}", index.toString())
            it.locationX = "w*0.5"
            it.locationZ = index.toString()
            it.align = "center"
            it.scale = scale
            it.texts +=  message
            it.animations += animations
        }
        // Converts milliseconds to ticks at 50 ms per tick, with integer division. For example,
        // 3000 ms gives 60 ticks.
        submit(delay = timeout / 50) {
            screen.removeGuiPart(label.name)
        }
        screen.addGuiPart(label.create())
    }

    fun popIndex(player: Player): Int {
        (0..max).forEach {
            // Scans slots 0 through max inclusive, which is max+1 slots, and returns the lowest
            // slot this player's baffle key lets through. Passing true marks that slot as taken.
            if (baffle.hasNext("${player.uniqueId}:$it", true)) {
                return it
            }
        }
        return -1
    }

    class Tip(val message: String)

    @SubscribeEvent
    fun e(e: GermSrcReloadEvent) {
        /**
         * Cached screens may be stale after a reload, so the next send builds a fresh one.
         */
        cache.clear()
    }

    @SubscribeEvent
    fun e(e: PlayerQuitEvent) {
        cache.remove(e.player)
    }
}
