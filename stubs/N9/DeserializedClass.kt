// Stand-ins for kotlin-reflect's deserialized class and member scope (obfuscated): r_2 a member
// scope (m() its class names), j_2 a class read from metadata (E its context, K() its scope).
package N9

open class r_2(private val classNames: Set<y9.f> = emptySet()) {
    fun m(): Set<y9.f> = classNames
}

class j_2(@JvmField val E: G0.t_2, val proto: t9.j_2, val nameResolver: Any?, val version: Any?, val source: Any?) {
    fun K(): r_2 = r_2()

    // O: the container its members are read in (SwitchLambda kind 2).
    @JvmField
    var O: Any? = null
}

// v_2: a type alias read from metadata (Q0 its underlying class, R0 its expanded type).
open class v_2 {
    open fun Q0(): Any? = null
    open fun R0(): Any? = null
}
