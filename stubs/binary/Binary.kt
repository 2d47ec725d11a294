// Stand-ins for kotlin-reflect's member signature and member annotations (renamed).
package binary

data class MemberSignature(val signature: String)

class MemberAnnotations(val memberAnnotations: Any?, val fieldAnnotations: Any?, val constants: Any?)
