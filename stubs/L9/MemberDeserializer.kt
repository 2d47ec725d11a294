// Stand-ins for kotlin-reflect internals (obfuscated) read by SwitchLambda kinds 1, 2 and 6:
// MemberDeserializer (m0 a property, r the functions of a class), C_2 a lazily read member (a its
// owner and table), o_2 the lazy Java type of a type argument.
package L9

class MemberDeserializer {
    /**
     * Builds nothing, where kotlin-reflect reads the property from the proto.
     */
    fun m0(proto: t9.Q_2, table: v9.f): Any? = null
    fun r(container: Any?, proto: t9.t_2): List<Any?> = emptyList()
}

class C_2(@JvmField val a: Owner) {
    class Owner(@JvmField val a: Any?, @JvmField val b: Any?)
}

class o_2(val type: Any?, val index: Int, val arguments: Lazy<*>) : () -> Any? {
    override fun invoke(): Any? = null
}
