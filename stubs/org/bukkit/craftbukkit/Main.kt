// Stand-in for the server's start: loads the plugin, joins the players named as arguments, runs console lines.
@file:JvmName("Main")

package org.bukkit.craftbukkit

import java.io.File
import org.bukkit.Bukkit
import org.bukkit.entity.Player

fun main(args: Array<String>) {
    Bukkit.load(File("plugins"))
    args.forEach { Bukkit.join(Player(it)) }
    generateSequence(::readLine).forEach { Bukkit.dispatchCommand(Bukkit.console, it.trim().removePrefix("/")) }
}
