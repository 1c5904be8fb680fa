// Stand-in for OriginAttribute's damage priorities.
package ac.github.oa.internal.base.enums

enum class PriorityEnum { PRE, POST }
