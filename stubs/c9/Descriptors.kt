// Stand-ins for kotlin-reflect's descriptor implementations (obfuscated), read by SwitchLambda
// kinds 9 and 13: n_2 a class descriptor built in code (K initialises its scope), S_2 a type
// alias and its constructor (Y storage, Z class, y expanded type, L its visibility, V0
// initialise), l_2/w_2 a class constructor (getKind, D dispatch receiver, Z context receivers),
// q_2 a source holder, x_2 a receiver parameter, g_2 a class's type parameters and modality;
// read by MultiLambda kinds 7, 10, 11: t_2 an enum entry or field descriptor (K builds one), N_2 a property.
package c9

class n_2(
    val container: Z8.k_2,
    val name: y9.f,
    val modality: Z8.x_2,
    val kind: Z8.f,
    val supertypes: Collection<*>,
    val storageManager: O9.o_2
) {
    /**
     * K keeps none of its arguments in this stub, whereas a kotlin-reflect class descriptor stores
     * the scope and constructors it is initialised with.
     */
    fun K(scope: Any?, constructors: Set<Any?>, primary: Any?) {}
}

class S_2(
    @JvmField val Y: Any?,
    @JvmField val Z: Any?,
    val constructor: Any?,
    val typeAlias: Any?,
    val annotations: Any?,
    val kind: Any?,
    val source: Any?
) {
    @JvmField
    var y: Any? = null

    fun L(): Any? = null

    fun V0(extension: Any?, dispatch: Any?, context: List<Any?>, typeParameters: Any?, visibility: Any?, returnType: Any, modality: Z8.x_2, visibility2: Any?) {}
}

interface l_2

interface w_2 {
    val D: x_2?
    fun getKind(): Any?
    fun Z(): List<Any?>
}

interface q_2 {
    fun getSource(): Any?
}

interface x_2 {
    fun b(substitutor: P9.Z_2): Any?
}

interface g_2 {
    val x: Any?
    fun j(): Any?
}

class t_2(val owner: Any?, val name: y9.f, val values: Any?, val annotations: Any?, val source: Any?) : Z8.e() {
    companion object {
        @JvmStatic
        fun K(storage: Any?, owner: Any?, name: y9.f, values: Any?, annotations: Any?, source: Any?) =
            t_2(owner, name, values, annotations, source)
    }
}

class N_2(val name: y9.f)
