// Stand-in for kotlin-reflect's inline-class helpers (obfuscated B9.i_2): c tells an inline class.
package B9

object i_2 {
    @JvmStatic
    fun c(descriptor: Any?): Boolean = false
}
