// Stand-ins for kotlin-reflect's Java type qualifiers (obfuscated i9): a_2 where a type is used,
// c_2 the annotation targets of an annotation (c) and their names (a).
package i9

enum class a_2 { TYPE_PARAMETER_BOUNDS, TYPE_USE, RETURN_TYPE }

object c_2 {
    @JvmStatic fun c(annotated: Any?, key: Any?): Any? = null
    @JvmStatic fun a(targets: Any?, onlyTypeUse: Boolean): List<String> = emptyList()
}
