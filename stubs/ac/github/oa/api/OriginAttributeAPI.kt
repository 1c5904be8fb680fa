// Stand-in for OriginAttribute's API: attributes read from lore lines "<attribute>: <number>".
package ac.github.oa.api

object OriginAttributeAPI {
    fun loadList(lore: List<String>) = AttributeData(lore)
}

class AttributeData(private val lore: List<String>) {
    var combatPower = 0.0

    fun autoCombatPower() {
        combatPower = lore.sumOf { it.substringAfter(": ", "").toDoubleOrNull() ?: 0.0 }
    }
}
