// Stand-ins for kotlin-reflect's KDeclarationContainerImpl and KTypeImpl internals (obfuscated):
// G_2 a member lookup (x the container, y the JVM signature), Container its members, v0_2 the
// signature mapper, b.f the member renderer, o0_2 a KType (a its Kotlin type), n0_2 its lazy
// parameterized type arguments.
package T8

import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

class G_2(@JvmField val x: Container, @JvmField val y: String)

open class Container {
    open fun g(): Iterable<Any?> = emptyList()
    open fun h(name: y9.f): Collection<Any?> = emptyList()
}

object v0_2 {
    @JvmStatic
    fun c(descriptor: Z8.t_2): Signature = Signature(descriptor.toString())

    class Signature(private val text: String) {
        fun d(): String = text
    }
}

object b {
    @JvmField
    val f: (Any?) -> CharSequence = { it.toString() }
}

class o0_2(@JvmField val a: P9.O_2, val javaType: Any?) : KType {
    /**
     * Null classifier and no arguments whatever [a] holds, unlike kotlin-reflect's KType.
     */
    override val classifier: KClassifier? get() = null
    override val arguments: List<KTypeProjection> get() = emptyList()
    override val isMarkedNullable: Boolean get() = false
    override val annotations: List<Annotation> get() = emptyList()
}

class n0_2(val type: o0_2, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = emptyList<Any?>()
}
