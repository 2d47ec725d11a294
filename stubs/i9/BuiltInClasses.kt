// Stand-in for kotlin-reflect's map of built-in class descriptors (obfuscated o_2.d).
package i9

object o_2 {
    @JvmField
    val d: MutableMap<Any?, Any?> = HashMap()
}
