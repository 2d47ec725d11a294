// Stand-in for kotlin-reflect's DescriptorRenderer (renamed): renders a type by its name.
package app.render

import types.KotlinType

open class TypeNameResolver {
    open fun renderType(type: KotlinType): String = type.toString()
}
