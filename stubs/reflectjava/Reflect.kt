// Stand-ins for kotlin-reflect's Java reflection model (renamed ReflectJava* classes) and its
// descriptor helpers, with only the members app.ui2.ActionLambda calls.
package reflectjava

import names.QualifiedName
import names.SimpleName

class ReflectClass(val klass: Class<*>) {
    fun qualifiedName(): QualifiedName = QualifiedName(klass.name)
}

class ReflectMethod(private val method: java.lang.reflect.Method, private val parameters: List<Any?>) {
    fun member(): Any = method
    fun name(): SimpleName = SimpleName.of(method.name)
    fun valueParameters(): List<Any?> = parameters
}

class ReflectValueParameter(val type: Any?)

class ReflectClassifierType(val classifier: Any?)

class ReflectAnnotation(val annotation: Annotation)

class ReflectTypeParameter(val name: String)

object ReflectDescriptors {
    /** The JVM descriptor of [type], e.g. "I" or "Ljava/lang/String;". */
    fun descriptorOf(type: Class<*>): String = when {
        type.isArray -> "[" + descriptorOf(type.componentType!!)
        type.isPrimitive -> when (type) {
            Int::class.javaPrimitiveType -> "I"; Long::class.javaPrimitiveType -> "J"; Boolean::class.javaPrimitiveType -> "Z"
            Byte::class.javaPrimitiveType -> "B"; Char::class.javaPrimitiveType -> "C"; Short::class.javaPrimitiveType -> "S"
            Float::class.javaPrimitiveType -> "F"; Double::class.javaPrimitiveType -> "D"; else -> "V"
        }
        else -> "L" + type.name.replace('.', '/') + ";"
    }

    /**
     * A String name here, where kotlin-reflect's classId returns a ClassId.
     */
    fun classIdOf(type: Class<*>): Any? = type.name
}
