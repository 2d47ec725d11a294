// Stand-in for kotlin-reflect's KotlinClassFinder.Result (obfuscated f2.f0_2): b_2 the class found.
package f2

class f0_2(@JvmField val b_2: Any?, val kind: Int)
