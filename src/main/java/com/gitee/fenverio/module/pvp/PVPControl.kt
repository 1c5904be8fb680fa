/*
 * Keeps an in-memory PVP flag per player, toggled by the "pvp" command, and cancels
 * player-on-player damage in the pre phase of the damage event unless both attacker and victim
 * have the flag on. Title texts and timings come from pvp.yml, which is loaded at enable and
 * re-read whenever the core plugin reload event fires.
 */
package com.gitee.fenverio.module.pvp

import ac.github.oa.api.event.entity.EntityDamageEvent
import ac.github.oa.internal.base.enums.PriorityEnum
import com.gitee.fenverio.api.event.CorePluginReloadEvent
import com.gitee.fenverio.taboolib.common.LifeCycle
import com.gitee.fenverio.taboolib.common.platform.Awake
import com.gitee.fenverio.taboolib.common.platform.ProxyCommandSender
import com.gitee.fenverio.taboolib.common.platform.command.command
import com.gitee.fenverio.taboolib.common.platform.event.SubscribeEvent
import com.gitee.fenverio.taboolib.common.platform.function.onlinePlayers
import com.gitee.fenverio.taboolib.common.platform.function.releaseResourceFile
import com.gitee.fenverio.taboolib.module.configuration.Configuration
import org.bukkit.Bukkit
import org.bukkit.entity.Player

object PVPControl {

    lateinit var config: Configuration
    val map = mutableMapOf<Player, Boolean>()

    /**
     * Must hold at least three integers, passed to sendTitle as fade-in, stay and fade-out; a
     * shorter list makes the toggle throw an index error.
     */
    val titleArgs get() = config.getIntegerList("args")
    val titleEnableMain get() = config.getString("switch-true.main")!!
    val titleEnableSub get() = config.getString("switch-true.sub")!!
    val titleDisableMain get() = config.getString("switch-false.main")!!
    val titleDisableSub get() = config.getString("switch-false.sub")!!

    /**
     * computeIfAbsent stores false on first lookup, so every player starts with PVP off.
     */
    fun Player.getPvpState(): Boolean = map.computeIfAbsent(this) { false }

    @Awake(LifeCycle.ENABLE)
    fun loadConfig() {
        config = Configuration.loadFromFile(releaseResourceFile("pvp.yml"))
    }

    @Awake(LifeCycle.ENABLE)
    fun registerCommand() {
        command(name = "pvp") {
            dynamic {
                suggestion<ProxyCommandSender>(uncheck = false) { _, _ ->
                    onlinePlayers().map { it.name }
                }
                execute<ProxyCommandSender> { sender, context, argument ->
                    val player = Bukkit.getPlayerExact(argument)!!
                    // For a player never seen before, getPvpState stores false, so this writes
                    // true and the enable titles are shown.
                    map[player] = !player.getPvpState()
                    val args = titleArgs
                    if (player.getPvpState()) {
                        player.sendTitle(titleEnableMain, titleEnableSub, args[0], args[1], args[2])
                    } else {
                        player.sendTitle(titleDisableMain, titleDisableSub, args[0], args[1], args[2])
                    }
                }
            }
        }
    }

    @SubscribeEvent
    fun onCorePluginReload(e: CorePluginReloadEvent) {
        config.reload()
    }

    @SubscribeEvent
    fun onEntityDamage(e: EntityDamageEvent) {
        //攻击前置
        if (e.priorityEnum == PriorityEnum.PRE) {
            //获取伤害记忆的攻击方
            val damager = e.damageMemory.attacker
            val entity = e.damageMemory.injured
            // Only hits between two players are checked; the two tests are independent, so either
            // side being off is enough to cancel the damage.
            if (damager is Player && entity is Player) {
                if (!entity.getPvpState()) {
                    e.isCancelled = true
                }
                if (!damager.getPvpState()) {
                    e.isCancelled = true
                }
            }
        }
    }

}
