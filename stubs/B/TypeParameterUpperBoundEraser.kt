// Stand-in for kotlin-reflect's TypeParameterUpperBoundEraser (obfuscated B.e): p the default type,
// s one parameter's erasure, G the substituted upper bounds.
package B

class e(private val defaultType: P9.x_2) {
    // The not-found-classes table of a module (SwitchLambda kind 11) under the same short name.
    constructor(storageManager: O9.o_2, module: Any?) : this(P9.x_2("?"))

    fun p(attr: n9.a_2): P9.x_2 = defaultType

    /**
     * Gives the parameter's own type, not its erased upper bound.
     */
    fun s(parameter: Z8.U_2, attr: n9.a_2): P9.x_2 = parameter.h()

    fun G(substitutor: P9.Z_2, bounds: List<P9.x_2>, attr: n9.a_2): Set<P9.x_2> = bounds.map(substitutor::a).toSet()

    /** As an enum class's entries holder: b_2 its entries by name, d_2 their lazy values. */
    @JvmField var b_2: Any? = LinkedHashMap<Any?, Any?>()
    @JvmField var d_2: Any? = null
}
