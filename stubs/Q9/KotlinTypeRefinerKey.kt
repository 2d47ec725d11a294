// Stand-in for kotlin-reflect's refined-type holder (obfuscated): b() gives the refined type.
package Q9

class f(private val type: P9.x_2) {
    fun b(): P9.x_2 = type

    // a: the refined supertypes of a computed scope (SwitchLambda kind 3).
    fun a(computed: S9.d): Any? = computed
}

// i_2: a lazily computed supertype holder (e_2 its value, SwitchLambda kind 4).
class i_2(@JvmField val e_2: Lazy<Any?>)
