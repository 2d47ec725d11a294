// Stand-ins for kotlin-reflect's module capabilities (obfuscated): j_2 a capability key, m_2 the
// module's capability map.
package W8

class j_2(val name: String)

class m_2(private val values: Map<j_2, Any?> = emptyMap()) {
    fun q(key: j_2): Any? = values[key]

    companion object {
        /** The annotation-target key. */
        @JvmField val t = j_2("target")
    }
}
