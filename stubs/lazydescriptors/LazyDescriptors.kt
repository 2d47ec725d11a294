// Stand-ins for kotlin-reflect's lazy Java descriptors (renamed), with only the members
// app.ui2.ActionLambda calls.
package lazydescriptors

class LazyClass(val resolutionContext: Any?, val reflectClass: Any?, val outerClass: Any?, val parentScope: Any?)

class LazyMemberScope(val context: Any?, val owner: LazyClass, val reflectClass: Any?, val skipStatic: Boolean, val parentScope: Any?)

class LazyTypeParameter(val context: Any?, val parameter: Any?, val index: Int, val owner: Any?)

class MemberFilterHolder(val filter: (Any?) -> Any?)
