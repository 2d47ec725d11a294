// Stand-in for kotlin-reflect's DescriptorUtils (obfuscated F9.f): f the class id of a class descriptor.
package F9

object f {
    @JvmStatic
    fun f(owner: Any?): y9.b? = owner as? y9.b
}
