// Stand-in for TabooLib's bootstrap: the main class the server loads, which finds and joins the plugin's own objects.
package com.gitee.fenverio.taboolib.platform

import com.gitee.fenverio.taboolib.common.LifeCycle
import com.gitee.fenverio.taboolib.common.platform.Awake
import com.gitee.fenverio.taboolib.common.platform.Plugin
import com.gitee.fenverio.taboolib.common.platform.command.CommandBody
import com.gitee.fenverio.taboolib.common.platform.command.CommandHeader
import com.gitee.fenverio.taboolib.common.platform.command.SimpleCommandBody
import com.gitee.fenverio.taboolib.common.platform.command.command
import com.gitee.fenverio.taboolib.common.platform.event.SubscribeEvent
import com.gitee.fenverio.taboolib.common.platform.function.releaseResourceFile
import com.gitee.fenverio.taboolib.module.configuration.Config
import com.gitee.fenverio.taboolib.module.configuration.Configuration
import com.gitee.fenverio.taboolib.module.nms.Packet
import com.gitee.fenverio.taboolib.module.nms.PacketSendEvent
import com.gitee.fenverio.taboolib.platform.util.lang
import java.io.File
import java.lang.reflect.Modifier
import java.util.jar.JarFile
import org.bukkit.Bukkit
import org.bukkit.plugin.java.JavaPlugin

class BukkitPlugin : JavaPlugin() {

    override fun onEnable() {
        instance = this
        lang = Configuration.loadFromFile(releaseResourceFile("lang/zh_CN.yml"))
        Bukkit.packetListeners += { player, packet -> PacketSendEvent(player, Packet(packet)).call() }
        val objects = classes().mapNotNull { c -> instanceOf(c)?.let { c to it } }
        objects.forEach { (c, obj) -> inject(c, obj) }
        objects.forEach { (c, obj) -> subscribe(c, obj) }
        objects.forEach { (c, obj) -> c.getAnnotation(CommandHeader::class.java)?.let { registerCommand(it.name, c, obj) } }
        objects.forEach { (c, obj) -> awake(c, obj) }
        objects.map { it.second }.filterIsInstance<Plugin>().forEach { it.onEnable() }
    }

    private fun inject(c: Class<*>, obj: Any) = c.declaredFields.filter { it.isAnnotationPresent(Config::class.java) }.forEach {
        val file = releaseResourceFile(it.getAnnotation(Config::class.java).value)
        it.apply { isAccessible = true }.set(obj, Configuration.loadFromFile(file))
    }

    private fun subscribe(c: Class<*>, obj: Any) = c.declaredMethods.filter { it.isAnnotationPresent(SubscribeEvent::class.java) }.forEach {
        it.isAccessible = true
        Bukkit.pluginManager.registerEvent(it.parameterTypes[0]) { event -> it.invoke(obj, event) }
    }

    private fun registerCommand(name: String, c: Class<*>, obj: Any) = command(name) {
        c.declaredFields.filter { it.isAnnotationPresent(CommandBody::class.java) }.forEach {
            val body = it.apply { isAccessible = true }.get(obj) as SimpleCommandBody
            if (body.main) body.func(this) else literal(it.name, body.func)
        }
    }

    private fun awake(c: Class<*>, obj: Any) = c.declaredMethods.filter { it.getAnnotation(Awake::class.java)?.value == LifeCycle.ENABLE }.forEach {
        it.apply { isAccessible = true }.invoke(obj)
    }

    private fun classes(): List<Class<*>> {
        val source = File(javaClass.protectionDomain.codeSource.location.toURI())
        val names = if (source.isDirectory) source.walk().map { it.relativeTo(source).invariantSeparatorsPath }.toList()
        else JarFile(source).use { jar -> jar.entries().toList().map { it.name } }
        return names.filter { it.startsWith("com/gitee/fenverio/") && !it.startsWith("com/gitee/fenverio/taboolib/") && it.endsWith(".class") }
            .map { Class.forName(it.removeSuffix(".class").replace('/', '.'), false, javaClass.classLoader) }
    }

    private fun instanceOf(c: Class<*>) = (c.declaredFields + (c.enclosingClass?.declaredFields ?: emptyArray()))
        .find { Modifier.isStatic(it.modifiers) && it.type == c }?.apply { isAccessible = true }?.get(null)

    companion object {
        lateinit var instance: BukkitPlugin
    }
}
