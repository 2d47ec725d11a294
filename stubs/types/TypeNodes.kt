// Stand-ins for kotlin-reflect's KotlinType, SimpleType and TypeProjection as app.ui2.ActionLambda's
// type-enhancement kind sees them (renamed), with only the members it calls.
package types

open class TypeNode(private val args: List<TypeArgumentNode>, val annotations: Any? = null) {
    fun arguments(): List<TypeArgumentNode> = args
}

class SimpleTypeNode(val constructorParameters: List<Any?>, args: List<TypeArgumentNode>) : TypeNode(args)

class TypeArgumentNode(val type: TypeNode?)
