// Stand-in for TabooLib's Bukkit utilities: lang texts and item helpers.
package com.gitee.fenverio.taboolib.platform.util

import com.gitee.fenverio.taboolib.module.configuration.Configuration
import org.bukkit.Material
import org.bukkit.command.CommandSender
import org.bukkit.inventory.ItemMeta
import org.bukkit.inventory.ItemStack

lateinit var lang: Configuration

fun CommandSender.asLangText(key: String, vararg args: Any) =
    args.foldIndexed(lang.getString(key, key)!!) { index, text, arg -> text.replace("{$index}", arg.toString()) }

fun CommandSender.sendLang(key: String, vararg args: Any) = sendMessage(asLangText(key, *args))

val ItemStack.isAir get() = type == Material.AIR

fun ItemStack.modifyMeta(func: ItemMeta.() -> Unit) = apply { itemMeta?.func() }
