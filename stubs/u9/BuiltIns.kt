// Stand-ins for kotlin-reflect's BuiltInsBinaryVersion (obfuscated a_2, f the version this
// reader supports) and BuiltInsProtoBuf's extension registration (b.a).
package u9

class a_2(@JvmField val b: Int, @JvmField val c: Int) {
    override fun toString() = "$b.$c"

    companion object {
        @JvmField
        val f = a_2(1, 0)
    }
}

object b {
    /** The stand-in protobuf reader has no extensions to register. */
    @JvmStatic
    fun a(registry: z9.g_2) {}
}
