// Stand-in for kotlin-reflect's JVM class-name helper (obfuscated x9.b): b the JVM descriptor of a
// dotted class name.
package x9

object b {
    @JvmStatic
    fun b(className: String): String = "L" + className.replace('.', '/') + ";"
}
