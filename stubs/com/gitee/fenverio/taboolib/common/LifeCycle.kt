// Stand-in for TabooLib's plugin life cycle.
package com.gitee.fenverio.taboolib.common

enum class LifeCycle { ENABLE }
