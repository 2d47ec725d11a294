// Stand-ins for kotlin-reflect's class deserializer (obfuscated): f a class key (class id and the
// class data it may carry), e the class data, g_2 the deserializer, i_2 its components.
package L9

class f(@JvmField val a: y9.b, @JvmField val b: e?)

class e(@JvmField val a: Any?, @JvmField val b: t9.j_2, @JvmField val c: Any?, @JvmField val d: Any?)

class g_2(@JvmField val a: i_2) {
    /**
     * Nothing fills CLASSES, so this gives null where kotlin-reflect deserializes the class.
     */
    fun a(classId: y9.b, data: e?): Any? = CLASSES[classId]

    companion object {
        @JvmField
        val c: Set<y9.b> = emptySet()
        private val CLASSES = HashMap<y9.b, Any?>()
    }
}

class i_2(
    @JvmField val j: List<Factory>,
    @JvmField val d_2: Finder,
    @JvmField val f: Any?
) {
    /** The storage manager. */
    @JvmField var a: Any? = null

    fun interface Factory {
        fun c(classId: y9.b): Any?
    }

    fun interface Finder {
        fun b(classId: y9.b): e?
    }

    fun a(owner: Any?, nameResolver: Any?, typeTable: o.c_2, versions: Any?, version: Any?, source: Any?): G0.t_2 =
        G0.t_2(owner, nameResolver, typeTable, versions, version)

    // e: the member deserializer (SwitchLambda kinds 1 and 2).
    @JvmField
    var e: MemberDeserializer = MemberDeserializer()
}
