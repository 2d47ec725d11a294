// Stand-in for kotlin-reflect's descriptor utils (obfuscated F9.f): f the class id of a class.
package F9

object f {
    @JvmStatic
    fun f(descriptor: Any?): y9.b? = null
}
