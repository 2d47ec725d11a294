// Stand-in for kotlin-reflect's LazyJavaResolverContext (obfuscated D3.p_2): b_2 the components,
// c the type parameter resolver, d_2 and e_2 the lazy default type qualifiers.
package D3

class p_2(@JvmField val b_2: Any?, @JvmField val c: Any?, @JvmField val d_2: Any?) {
    @JvmField
    val e_2: Any? = d_2
}
