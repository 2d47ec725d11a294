// Stand-in for kotlin-reflect's built-ins type catalog (renamed): base type and wrapping.
package builtins

class TypeCatalog(private val base: Any?) {
    fun baseType(): Any? = base
    fun wrap(type: Any?): Any? = type
}
