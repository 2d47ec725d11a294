// Stand-in for kotlin-reflect's LazyJavaResolverContext (obfuscated D3.p_2): b_2 its components.
package D3

class p_2(@JvmField val b_2: Any?)
