// Stand-ins for kotlin-reflect's type model (renamed): KotlinType, TypeProjection and Variance,
// with only the members the app's renderer calls.
package types

open class KotlinType(val name: String) {
    override fun toString() = name
}

class TypeProjection(private val type: KotlinType, private val variance: Variance, private val star: Boolean = false) {
    fun isStarProjection() = star
    fun getType() = type
    fun getVariance() = variance
}

enum class Variance(private val label: String) {
    INVARIANT(""), IN_VARIANCE("in"), OUT_VARIANCE("out");

    override fun toString() = label
}
