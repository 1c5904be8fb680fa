// Stand-in for TabooLib's reflection helper: reads a field or calls a no-argument method through the class hierarchy.
package com.gitee.fenverio.taboolib.common.reflect

@Suppress("UNCHECKED_CAST")
object Reflex {
    fun <T> getProperty(obj: Any, name: String): T? {
        val field = hierarchy(obj).firstNotNullOf { c -> c.declaredFields.find { it.name == name } }
        return field.apply { isAccessible = true }.get(obj) as T?
    }

    fun <T> invokeMethod(obj: Any, name: String): T? {
        val method = hierarchy(obj).firstNotNullOf { c -> c.declaredMethods.find { it.name == name && it.parameterCount == 0 } }
        return method.apply { isAccessible = true }.invoke(obj) as T?
    }

    private fun hierarchy(obj: Any) = generateSequence<Class<*>>(obj.javaClass) { it.superclass }
}
