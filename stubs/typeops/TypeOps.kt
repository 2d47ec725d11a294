// Stand-in for kotlin-reflect's classic type-system context (renamed), with only the operations
// app.ui2.ActionLambda calls.
package typeops

import types.SimpleTypeNode
import types.TypeArgumentNode
import types.TypeNode

object TypeOps {
    class Constructor(val parameters: List<Any?>)

    fun asSimpleType(type: Any): SimpleTypeNode? = type as? SimpleTypeNode
    /**
     * Always null, so no type counts as flexible, unlike kotlin-reflect.
     */
    fun asFlexibleType(type: Any): Any? = null
    fun lowerBound(flexibleType: Any): SimpleTypeNode? = null
    fun typeConstructor(type: SimpleTypeNode): Constructor? = Constructor(type.constructorParameters)
    fun isStarProjection(argument: TypeArgumentNode): Boolean = argument.type == null
    fun typeOf(argument: TypeArgumentNode): TypeNode = argument.type!!
}
