// Stand-ins for kotlin-reflect's deserialized class and member scope (obfuscated): r_2 a member
// scope (m() its class names), j_2 a class read from metadata (E its context, K() its scope).
package N9

open class r_2(private val classNames: Set<y9.f> = emptySet()) {
    fun m(): Set<y9.f> = classNames
}

class j_2(@JvmField val E: G0.t_2, val proto: t9.j_2, val nameResolver: Any?, val version: Any?, val source: Any?) {
    fun K(): r_2 = r_2()
}
