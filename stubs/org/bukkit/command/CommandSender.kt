// Stand-in for Bukkit's command sender: what it is shown is printed and kept.
package org.bukkit.command

open class CommandSender(val name: String) {
    val shown = ArrayList<String>()

    fun show(line: String) {
        shown += line
        println("[$name] $line")
    }

    open fun sendMessage(message: String) = show(message)
}
