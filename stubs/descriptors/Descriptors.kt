// Stand-ins for kotlin-reflect descriptor internals (renamed): class, module, type-parameter and
// annotated-owner descriptors, with only the members app.ui2.ActionLambda's library kinds call.
package descriptors

import builtins.TypeCatalog

class ClassNode(val name: String)

class ModuleNode(private val catalog: TypeCatalog) {
    fun typeCatalog(): TypeCatalog = catalog
}

class TypeParameterNode(val name: String)

open class AnnotatedOwner(val annotations: Any?)

class ClassDescriptorStub(private val parameters: List<Any?>) {
    fun valueParameters(): List<Any?> = parameters
}
