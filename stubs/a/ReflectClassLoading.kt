// Stand-in for kotlin-reflect's class loading helper (obfuscated a.a_2.l): hands on to Class.forName.
package a

object a_2 {
    @JvmStatic
    fun l(loader: ClassLoader, name: String): Class<*>? =
        try { Class.forName(name, false, loader) } catch (e: ClassNotFoundException) { null }
}
