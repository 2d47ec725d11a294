// Stand-ins for kotlin-reflect's descriptors (obfuscated): z_2 ModuleDescriptor, k_2
// DeclarationDescriptor (f_3 its container), t_2 FunctionDescriptor, i0_2 a built-in class id,
// n_2 ClassDescriptor and o_2.f the built-ins lookup.
package Z8

interface z_2 {
    fun e(): W8.m_2 = W8.m_2()
}

interface k_2 {
    fun f_3(): k_2?
}

interface t_2 : k_2

// j_2 ConstructorDescriptor (o whether it is primary, f its class), g_2 an annotated element,
// e a class whose scope is read again, x_2 Modality, f ClassKind.
interface j_2 : t_2 {
    fun o(): Boolean
    fun f(): Any?
}

interface g_2 {
    fun getAnnotations(): Any?
}

open class e

enum class x_2 { FINAL, OPEN, ABSTRACT, SEALED }

enum class f { CLASS, INTERFACE, ENUM_CLASS, ENUM_ENTRY, ANNOTATION_CLASS, OBJECT }

class i0_2(val name: String)

open class n_2(val name: String)

object o_2 {
    @JvmStatic
    fun f(id: i0_2): n_2 = n_2(id.name)
}

// U_2 TypeParameterDescriptor (a its original, h its default type, m its type constructor), P.a
// the no-source element, z_2.e the module's capabilities.
class U_2(val name: String, val upperBounds: List<P9.x_2> = emptyList()) {
    fun a(): U_2 = this
    fun h(): P9.x_2 = P9.x_2(name, listOf(this))
    fun m(): Any = name
}

object P {
    @JvmField
    val a = Any()
}
