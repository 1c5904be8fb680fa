// Stand-in for OriginAttribute's plugin object.
package ac.github.oa

import java.text.DecimalFormat

object OriginAttribute {
    val decimalFormat = DecimalFormat("#.##")
}
