// Stand-in for kotlin-stdlib's JVM string helpers under their obfuscated name (kotlin.text's
// StringsKt, bundled in the app): hands on to the stdlib.
package ba

object h {
    /** String.startsWith(prefix, ignoreCase). */
    @JvmStatic
    fun K(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    /** String.removeSuffix(suffix). */
    @JvmStatic
    fun b0(text: String, suffix: String): String = text.removeSuffix(suffix)
}
