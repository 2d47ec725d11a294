// Stand-in for kotlin-reflect's packageFragments helper (obfuscated): the fragments a provider
// holds for one package name.
package R8

object G_2 {
    @JvmStatic
    fun p(provider: Any?, fqName: y9.c_2): List<Any> =
        (provider as? Map<*, *>)?.get(fqName.toString())?.let { listOf(it) } ?: emptyList()

    /** The annotations of a Java element (none here). */
    @JvmStatic
    fun v(context: Any?, element: Any?): Any? = null
}
