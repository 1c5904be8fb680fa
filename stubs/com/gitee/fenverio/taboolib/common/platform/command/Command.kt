// Stand-in for TabooLib's command DSL: a tree of literals and dynamic arguments.
package com.gitee.fenverio.taboolib.common.platform.command

import com.gitee.fenverio.taboolib.common.platform.ProxyCommandSender
import org.bukkit.Bukkit

annotation class CommandHeader(val name: String)

@Target(AnnotationTarget.FIELD)
annotation class CommandBody

class SimpleCommandBody(val main: Boolean, val func: CommandBuilder.() -> Unit)

fun mainCommand(func: CommandBuilder.() -> Unit) = SimpleCommandBody(true, func)

fun subCommand(func: CommandBuilder.() -> Unit) = SimpleCommandBody(false, func)

fun command(name: String, func: CommandBuilder.() -> Unit) {
    val root = CommandBuilder(name, false).apply(func)
    Bukkit.commands[name] = { sender, line -> root.run(ProxyCommandSender(sender), line) }
}

class CommandContext(private val arguments: List<String>) {
    fun argument(offset: Int) = arguments[arguments.size - 1 + offset]
}

@Suppress("UNCHECKED_CAST")
class CommandBuilder(val name: String, private val dynamic: Boolean) {
    val children = ArrayList<CommandBuilder>()
    private var check: ((ProxyCommandSender, CommandContext) -> List<String>)? = null
    private var executor: ((ProxyCommandSender, CommandContext, String) -> Unit)? = null

    fun literal(name: String, func: CommandBuilder.() -> Unit) {
        children += CommandBuilder(name, false).apply(func)
    }

    fun dynamic(comment: String = "value", func: CommandBuilder.() -> Unit) {
        children += CommandBuilder(comment, true).apply(func)
    }

    fun <T> suggestion(uncheck: Boolean = false, func: (T, CommandContext) -> List<String>) {
        if (!uncheck) check = func as (ProxyCommandSender, CommandContext) -> List<String>
    }

    fun <T> execute(func: (T, CommandContext, String) -> Unit) {
        executor = func as (ProxyCommandSender, CommandContext, String) -> Unit
    }

    fun usage(): String = (if (dynamic) "<$name>" else name) + children.joinToString("") { " " + it.usage() }

    fun run(sender: ProxyCommandSender, line: String) {
        var node = this
        var rest = line.trim()
        val arguments = ArrayList<String>()
        while (rest.isNotEmpty()) {
            val word = rest.substringBefore(' ')
            val next = node.children.find { !it.dynamic && it.name == word } ?: node.children.find { it.dynamic }
                ?: return sender.sendMessage("Unknown subcommand: $word")
            val value = if (next.dynamic && next.children.none { it.dynamic }) rest else word
            arguments += value
            if (next.check?.invoke(sender, CommandContext(arguments))?.contains(value) == false) {
                return sender.sendMessage("Invalid <${next.name}>: $value")
            }
            rest = rest.removePrefix(value).trim()
            node = next
        }
        val executor = node.executor ?: return sender.sendMessage("Missing argument: ${node.usage()}")
        executor(sender, CommandContext(arguments), arguments.lastOrNull() ?: "")
    }
}
