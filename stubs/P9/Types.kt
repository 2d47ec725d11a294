// Stand-ins for kotlin-reflect internals (obfuscated): O_2 KotlinType (f its declaration), I_2 a
// merged lambda that carries its kind, owner and block.
package P9

abstract class O_2 {
    abstract fun f(): Z8.k_2?

    // K: the type's arguments (SwitchLambda kind 6).
    open fun K(): List<T_2> = emptyList()
}

class I_2(val kind: Int, val owner: Any?, val block: Any) {
    // c: the counter that the merged lambda's kind 26 hands out.
    @JvmField
    val c: Any = java.util.concurrent.atomic.AtomicInteger()
}

// x_2 a simple KotlinType (the type parameters it names), g_2 a class's supertypes (b the computed
// list), i_2 a type constructor's supertype hooks, w_2 a type refiner, S_2 an erasure key,
// c0.l a star projection, P a type-constructor substitution, Z_2.e its substitutor.
class x_2(val name: String, val parameters: List<Z8.U_2> = emptyList()) {
    /** Its type constructor (f its classifier). */
    class Ctor { fun f(): Any? = null }
    fun U() = Ctor()
}

class g_2(@JvmField val a: Collection<x_2>) {
    @JvmField
    var b: List<x_2> = emptyList()
}

abstract class i_2 {
    abstract fun d()
    abstract fun c(): x_2?
    open fun k(supertypes: List<x_2>): List<x_2> = supertypes
}

interface w_2 {
    fun d(key: Q9.f): Q9.f = key
}

class S_2(@JvmField val a: Z8.U_2, @JvmField val b: n9.a_2)

object c0 {
    @JvmStatic
    fun l(parameter: Z8.U_2, attr: n9.a_2): Any = "*"
}

class P(val map: Map<Any, Any>, val approximate: Boolean)

class Z_2(private val substitution: P) {
    fun a(type: x_2): x_2 = (substitution.map[type.name] as? x_2) ?: type

    companion object {
        @JvmStatic
        fun e(substitution: P) = Z_2(substitution)

        // d: the substitutor of an expanded type alias (SwitchLambda kind 13).
        @JvmStatic
        fun d(expandedType: Any?): Z_2? = null
    }
}
