// Stand-ins for kotlin-stdlib's collection helpers under their obfuscated names (CollectionsKt,
// bundled in the app): hand on to the stdlib. w_2.a is the empty set.
package y8

object m_2 {
    /** Iterable.toList(). */
    @JvmStatic
    fun I0(items: Iterable<*>): List<Any?> = items.toList()

    /** Iterable.joinToString(separator, prefix, postfix, transform); the int is the default mask. */
    @JvmStatic
    fun p0(items: Iterable<*>, separator: String, prefix: String?, postfix: String?, transform: ((Any?) -> CharSequence)?, mask: Int): String =
        items.joinToString(separator, prefix ?: "", postfix ?: "", transform = transform)

    /** Iterable.joinTo(buffer, separator, prefix, postfix, transform). */
    @JvmStatic
    fun o0(items: Iterable<*>, buffer: StringBuilder, separator: String, prefix: String, postfix: String, transform: ((Any?) -> CharSequence)?, mask: Int): StringBuilder =
        items.joinTo(buffer, separator, prefix, postfix, transform = transform)

    /** List.single(). */
    @JvmStatic
    fun z0(items: List<*>): Any? = items.single()
}

object w_2 {
    @JvmField
    val a: Set<Any?> = emptySet()
}
