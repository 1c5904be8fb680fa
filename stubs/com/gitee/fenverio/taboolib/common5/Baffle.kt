// Stand-in for TabooLib's baffle: a cooldown per key.
package com.gitee.fenverio.taboolib.common5

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class Baffle(private val millis: Long) {
    private val used = ConcurrentHashMap<String, Long>()

    fun hasNext(key: String, update: Boolean = true): Boolean {
        val now = System.currentTimeMillis()
        if (now - (used[key] ?: 0) < millis) return false
        if (update) used[key] = now
        return true
    }

    companion object {
        fun of(time: Long, unit: TimeUnit) = Baffle(unit.toMillis(time))
    }
}
