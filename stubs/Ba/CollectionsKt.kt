// Stand-in for kotlin-stdlib's listOf(element) under an obfuscated name (Ba.d.t).
package Ba

object d {
    @JvmStatic
    fun t(element: Any?): List<Any?> = listOf(element)
}
