// Stand-in for kotlin-reflect's refined-type holder (obfuscated): b() gives the refined type.
package Q9

class f(private val type: P9.x_2) {
    fun b(): P9.x_2 = type
}
