// Stand-in for TabooLib's platform functions.
package com.gitee.fenverio.taboolib.common.platform.function

import com.gitee.fenverio.taboolib.platform.BukkitPlugin
import java.io.File
import org.bukkit.Bukkit

fun releaseResourceFile(path: String): File {
    val file = File(BukkitPlugin.instance.dataFolder, path)
    if (!file.exists()) {
        file.parentFile.mkdirs()
        BukkitPlugin::class.java.getResourceAsStream("/$path")!!.use { file.writeBytes(it.readBytes()) }
    }
    return file
}

fun submit(delay: Long = 0, task: () -> Unit) = Bukkit.runTaskLater(delay, task)

/**
 * Prints to standard output, where TabooLib's info logs through the server console.
 */
fun info(text: String) = println("[INFO] $text")

fun onlinePlayers() = Bukkit.getOnlinePlayers()
