/*
 * Runs a chest-style selling menu. build() opens it with filler icons and a submit button taken
 * from sell.yml, and the player places items in the configured item slots. The first click on the
 * submit slot values the qualifying items and shows a priced summary. A second click removes those
 * items and deposits the total. The instance's power and items fields carry that state between
 * clicks, and closing the menu returns whatever is left.
 */
package com.gitee.fenverio.module.sell

import ac.github.oa.OriginAttribute
import ac.github.oa.api.OriginAttributeAPI
import com.gitee.fenverio.api.event.CorePluginReloadEvent
import com.gitee.fenverio.taboolib.common.LifeCycle
import com.gitee.fenverio.taboolib.common.platform.Awake
import com.gitee.fenverio.taboolib.common.platform.event.SubscribeEvent
import com.gitee.fenverio.taboolib.common.platform.function.info
import com.gitee.fenverio.taboolib.common.platform.function.releaseResourceFile
import com.gitee.fenverio.taboolib.library.xseries.getItemStack
import com.gitee.fenverio.taboolib.module.configuration.Configuration
import com.gitee.fenverio.taboolib.module.nms.getName
import com.gitee.fenverio.taboolib.platform.compat.depositBalance
import com.gitee.fenverio.taboolib.platform.util.isAir
import com.gitee.fenverio.taboolib.platform.util.modifyMeta
import com.gitee.fenverio.taboolib.platform.util.sendLang
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.InventoryHolder
import org.bukkit.inventory.ItemStack

/**
 * Each menu is its own holder, so the event handlers find their Sell through inventory.holder and
 * ignore every other inventory.
 */
class Sell(val player: Player) : InventoryHolder {

    companion object {
        /**
         * This is filled at plugin enable, and it must be filled before any Sell is constructed,
         * because the constructor reads rows and title from it.
         */
        lateinit var config: Configuration
        @Awake(LifeCycle.ENABLE)
        fun loadConfig() {
            config = Configuration.loadFromFile(releaseResourceFile("sell.yml"))
        }

        @SubscribeEvent
        fun e(e: CorePluginReloadEvent) {
            config.reload()
        }

        /**
         * These getters query config on every access, so a reload takes effect without reopening
         * menus; the !! getters throw if their key is absent.
         */
        val scaled: Double
            get() = config.getDouble("scaled", 1.0)

        val itemPattern: String
            get() = config.getString("\$item")!!

        val rows: Int
            get() = config.getInt("rows", 3)

        val submitItem0: ItemStack
            get() = config.getItemStack("icon-submit0")!!

        val submitItem1: ItemStack
            get() = config.getItemStack("icon-submit1")!!

        val noneKeywords: List<String>
            get() = config.getStringList("none")
        val ITEMS: List<Int>
            get() = config.getIntegerList("item-slots")
        val FLAGS: List<Int>
            get() = config.getIntegerList("flag-slots")
        val SUBMIT_SLOT: Int
            get() = config.getInt("icon-submit-slot", 22)

        @SubscribeEvent
        fun e(e: InventoryCloseEvent) {
            val inventory = e.inventory
            val sell = inventory.holder as? Sell ?: return
            val player = e.player
            // Anything left in the item slots goes back to the player on close; what does not fit
            // is dropped at the player's feet.
            ITEMS.forEach { slot ->
                val item = inventory.getItem(slot) ?: return@forEach
                if (item.isAir) return@forEach
                // addItem returns the stacks that did not fit, keyed by index, and only those are
                // dropped.
                player.inventory.addItem(item).values.forEach { player.world.dropItem(player.location, it) }
                inventory.setItem(slot, null)
            }
        }

        @SubscribeEvent
        fun e(e: InventoryClickEvent) {
            val inventory = e.inventory
            val sell = inventory.holder as? Sell ?: return
            val player = e.whoClicked as Player
            // 已经提交
            if (sell.power != -1.0) {
                e.isCancelled = true
            }
            if (e.rawSlot in FLAGS) {
                e.isCancelled = true
                return
            }
            if (e.rawSlot == SUBMIT_SLOT) {
                e.isCancelled = true
                // 提交
                if (sell.power == -1.0) {
                    // Setting power to 0 marks the menu as submitted and gives the sum a starting
                    // point; it is reset to -1 if nothing qualifies.
                    sell.power = 0.0
                    ITEMS.forEach { slot ->
                        val item = inventory.getItem(slot) ?: return@forEach
                        if (item.isAir) return@forEach
                        if (isSell(item)) {
                            val data = Data(item)
                            sell.power += data.power
                            sell.items[slot] = data
                        }
                    }
                    if (sell.items.isEmpty()) {
                        sell.power = -1.0
                        return
                    }
                    inventory.setItem(SUBMIT_SLOT, submitItem1.modifyMeta {
                        displayName = displayName.replace("{count}", sell.power.toString())
                        // A lore line containing $item expands into one line per recorded item, in
                        // slot order, via toList; other lines only get {count} filled.
                        lore = lore?.flatMap { line ->
                            if (line.contains("\$item")) {
                                sell.toList(line)
                            } else listOf(line.replace("{count}", sell.power.toString()))
                        }
                    })
                }
                // 确认
                else {
                    // Only recorded slots are cleared, so unqualified items stay and are returned
                    // on close.
                    sell.items.forEach { (slot, _) ->
                        inventory.setItem(slot, null)
                    }
                    player.depositBalance(sell.power)
                    player.sendLang("item-sell-successful", OriginAttribute.decimalFormat.format(sell.power))
                    sell.power = -1.0
                    sell.items.clear()
                    inventory.setItem(SUBMIT_SLOT, submitItem0)
                }
            }
        }

        /**
         * Lore is parsed into attribute data and its combat power is scaled. For example, 200
         * power with scaled 1.5 returns 300. An item without lore is worth 0.
         */
        fun getPower(itemStack: ItemStack): Double {
            val lore = itemStack.itemMeta?.lore ?: return 0.0
            val data = OriginAttributeAPI.loadList(lore)
            data.autoCombatPower()
            info("${data.combatPower * scaled} = $itemStack")
            return data.combatPower * scaled
        }

        /**
         * An item qualifies only if some lore line contains one of the strings from the none list;
         * no lore means false.
         */
        fun isSell(itemStack: ItemStack): Boolean {
            val lore = itemStack.itemMeta?.lore ?: emptyList()
            return lore.any { line -> noneKeywords.any { str -> line.contains(str) } }
        }
    }

    /**
     * Name, amount and power are fixed when the item is recorded at submit time.
     */
    class Data(val itemStack: ItemStack) {

        val name: String = itemStack.getName()
        val amount: Int = itemStack.amount
        val power: Double = getPower(itemStack)
    }

    /**
     * mutableMapOf keeps insertion order, which follows the ITEMS slot order used at submit.
     */
    val items = mutableMapOf<Int, Data>()
    // -1.0 表示尚未提交
    var power = -1.0
    /**
     * The size is rows * 9; with the default 3 rows that gives slots 0 to 26, which includes the
     * default submit slot 22.
     */
    private val inventory: Inventory = Bukkit.createInventory(this, rows * 9, config.getString("title")!!)

    override fun getInventory(): Inventory = inventory

    fun build() {
        FLAGS.forEach { slot ->
            inventory.setItem(slot, config.getItemStack("icon-#"))
        }
        inventory.setItem(SUBMIT_SLOT, submitItem0)
        player.openInventory(inventory)
    }

    /**
     * Each recorded item yields one copy of the line with $item replaced. For example, pattern
     * "{0} x{1}: {2}" with a stack of 3 Sword gives "Sword x3: " followed by the formatted power.
     */
    fun toList(string: String): List<String> {
        return items.values.map {
            string.replace(
                "\$item",
                itemPattern.replace("{0}", it.name).replace("{1}", it.amount.toString())
                    .replace("{2}", OriginAttribute.decimalFormat.format(it.power))
            )
        }
    }
}
