/*
 * Base for part builders, giving each a random UUID name and "0" locations.
 */
package com.gitee.fenverio.util.germ

import java.util.UUID

abstract class GermPartDSL : GermDSL {

    var name = UUID.randomUUID().toString()

    abstract val type: String

    var locationX = "0"

    var locationY = "0"

    var locationZ = "0"

}
