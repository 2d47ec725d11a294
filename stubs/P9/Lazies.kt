// Stand-ins for kotlin-reflect internals (obfuscated): z_2 a deferred type (c its computation),
// e0 a supertype refined with x0, T_2 a type projection (c star, b its type, a its variance).
package P9

class z_2(@JvmField val c: () -> Any?)

open class e0 {
    open fun x0(refiner: Q9.f): Any? = this
}

open class T_2(private val type: O_2, private val variance: Enum<*>, private val star: Boolean = false) {
    fun c(): Boolean = star
    fun b(): O_2 = type
    fun a(): Enum<*> = variance
}
