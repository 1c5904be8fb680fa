// Stand-in for TabooLib's vector.
package com.gitee.fenverio.taboolib.common.util

data class Vector(val x: Int, val y: Int, val z: Int)
