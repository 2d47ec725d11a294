// Stand-in for kotlin-stdlib's string helpers under their obfuscated name (kotlin.text's
// StringsKt, bundled in the app): hands on to the stdlib.
package ba

object p_2 {
    /** CharSequence.contains(other, ignoreCase). */
    @JvmStatic
    fun J(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)

    /** CharSequence.repeat(n), called with the count first. */
    @JvmStatic
    fun F(n: Int, text: CharSequence): String = text.repeat(n)

    /** String.endsWith(suffix). */
    @JvmStatic
    fun B(text: String, suffix: String): Boolean = text.endsWith(suffix)
}
