// Stand-in for the Minecraft 1.12.2 server (Bukkit API): players, event bus, command map, scheduler and plugin loading.
package org.bukkit

import java.io.File
import java.util.Timer
import kotlin.concurrent.schedule
import org.bukkit.command.CommandSender
import org.bukkit.entity.Item
import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.event.player.PlayerQuitEvent
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.InventoryHolder
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml

object Bukkit {
    private val players = LinkedHashMap<String, Player>()
    private val timer = Timer(true)
    val pluginManager = PluginManager()
    val commands = HashMap<String, (CommandSender, String) -> Unit>()
    val packetListeners = ArrayList<(Player, Any) -> Boolean>()
    val console = CommandSender("Console")

    fun getOnlinePlayers(): List<Player> = players.values.toList()

    fun getPlayerExact(name: String) = players[name]

    fun createInventory(holder: InventoryHolder?, size: Int, title: String) = Inventory(holder, size, title)

    /**
     * Tasks run on a daemon timer thread after ticks × 50 ms, unlike Bukkit's scheduler, which
     * runs them on the main server thread.
     */
    fun runTaskLater(ticks: Long, task: () -> Unit) = timer.schedule(ticks * 50) { task() }

    fun dispatchCommand(sender: CommandSender, line: String) {
        val command = commands[line.substringBefore(' ')] ?: return sender.sendMessage("Unknown command")
        command(sender, line.substringAfter(' ', ""))
    }

    fun join(player: Player) {
        players[player.name] = player
        broadcast(PlayerJoinEvent(player, "${player.name} joined the game").also(pluginManager::callEvent).joinMessage)
    }

    fun quit(player: Player) {
        broadcast(PlayerQuitEvent(player, "${player.name} left the game").also(pluginManager::callEvent).quitMessage)
        players.remove(player.name)
    }

    private fun broadcast(message: String?) = message?.let { m -> (players.values + console).forEach { it.sendMessage(m) } }

    fun load(pluginsFolder: File): JavaPlugin {
        val description = Yaml().load<Map<String, Any>>(javaClass.getResourceAsStream("/plugin.yml"))
        println("Enabling ${description["name"]} v${description["version"]}")
        val plugin = Class.forName(description["main"] as String).getConstructor().newInstance() as JavaPlugin
        plugin.dataFolder = File(pluginsFolder, description["name"] as String)
        plugin.onEnable()
        return plugin
    }
}

class PluginManager {
    private val handlers = ArrayList<Pair<Class<*>, (Event) -> Unit>>()

    fun registerEvent(type: Class<*>, handler: (Event) -> Unit) {
        handlers += type to handler
    }

    /**
     * Handlers run in registration order with no priorities, unlike Bukkit.
     */
    fun callEvent(event: Event) = handlers.filter { it.first.isInstance(event) }.forEach { it.second(event) }
}

/**
 * Equality compares only x, y and z here, while Bukkit's Location also holds a world, yaw and
 * pitch.
 */
data class Location(val x: Double, val y: Double, val z: Double)

class World {
    val droppedItems = ArrayList<Item>()

    fun dropItem(location: Location, item: ItemStack) = Item(item).also(droppedItems::add)
}

enum class Material { AIR, SKULL, STONE, DIAMOND_ORE, EMERALD, STAINED_GLASS_PANE }
