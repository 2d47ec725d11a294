// Stand-ins for gRPC's Metadata (b0_2, its key W_2 and ASCII marshaller d_2) and Status (p0_2), obfuscated names.
package m8

class W_2(val name: String, val marshaller: Any?)

class b0_2(private val entries: List<Pair<String, String>> = emptyList()) {
    val b: Int get() = entries.size
    fun e(i: Int): ByteArray = entries[i].first.toByteArray(Charsets.ISO_8859_1)
    fun c(key: W_2): Any? = entries.lastOrNull { it.first.equals(key.name, true) }?.second
    companion object { @JvmField val d_2 = Any() }
}

class p0_2(private val ok: Boolean, val description: String? = null) {
    fun e(): Boolean = ok
    override fun toString() = "Status{ok=$ok, description=$description}"
}
