// Stand-ins for kotlin-reflect's member scopes (obfuscated): n_2 MemberScope, m_2.b the empty
// scope, a_2 a chain of scopes.
package I9

interface n_2

object m_2 {
    @JvmField
    val b: n_2 = object : n_2 {}
}

class a_2(val debugName: String, @JvmField val c: Array<n_2>) : n_2
