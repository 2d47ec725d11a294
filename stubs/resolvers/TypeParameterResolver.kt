// Stand-in for kotlin-reflect's lazy Java type-parameter resolver (renamed).
package resolvers

class TypeParameterResolver(val context: Any?, val owner: Any?, val indices: Any?, val offset: Int)
