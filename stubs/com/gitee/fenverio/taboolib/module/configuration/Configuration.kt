// Stand-in for TabooLib's YAML configuration, parsed by SnakeYAML.
package com.gitee.fenverio.taboolib.module.configuration

import java.io.File
import org.yaml.snakeyaml.Yaml

@Target(AnnotationTarget.FIELD)
annotation class Config(val value: String = "config.yml")

class Configuration(private val file: File) {
    private var root: Map<*, *> = emptyMap<String, Any>()

    fun reload() {
        root = file.reader().use { Yaml().load<Map<*, *>>(it) } ?: emptyMap<String, Any>()
    }

    operator fun get(path: String) = path.split('.').fold<String, Any?>(root) { node, key -> (node as? Map<*, *>)?.get(key) }

    fun getString(path: String, def: String? = null) = get(path)?.toString() ?: def

    fun getInt(path: String, def: Int = 0) = (get(path) as? Number)?.toInt() ?: def

    fun getLong(path: String, def: Long = 0) = (get(path) as? Number)?.toLong() ?: def

    fun getDouble(path: String, def: Double) = (get(path) as? Number)?.toDouble() ?: def

    fun getStringList(path: String) = (get(path) as? List<*>)?.map { it.toString() } ?: emptyList()

    fun getIntegerList(path: String) = (get(path) as? List<*>)?.map { (it as Number).toInt() } ?: emptyList()

    companion object {
        fun loadFromFile(file: File) = Configuration(file).apply { reload() }
    }
}
