// Stand-in for TabooLib's event listener annotation.
package com.gitee.fenverio.taboolib.common.platform.event

annotation class SubscribeEvent
