package com.gitee.fenverio

import java.io.File
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.event.Event

/** The stand-in server with WarCore loaded once for the whole test JVM. */
object Server {
    /**
     * The folder is wiped so resources are released fresh. This runs once, when Server is first
     * used.
     */
    val dataFolder: File = File("target/test-plugins").also { it.deleteRecursively() }.let { Bukkit.load(it).dataFolder }

    fun join(name: String, op: Boolean = false) = Player(name, op).also(Bukkit::join)

    fun <T : Event> call(event: T) = event.also(Bukkit.pluginManager::callEvent)

    fun console(line: String): List<String> {
        val before = Bukkit.console.shown.size
        Bukkit.dispatchCommand(Bukkit.console, line)
        // Returns only the console lines produced by this command.
        return Bukkit.console.shown.drop(before)
    }

    /** Runs [block] with [file] in the data folder edited by [edit], then puts the file back and runs [reload]. */
    fun edited(file: String, reload: String, edit: (String) -> String, block: () -> Unit) {
        val target = File(dataFolder, file)
        val original = target.readText()
        target.writeText(edit(original))
        try {
            block()
        } finally {
            target.writeText(original)
            console(reload)
        }
    }
}
