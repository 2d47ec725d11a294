// Stand-in for kotlin-reflect's type-parameter collector (obfuscated Xa.d.j): gathers the type
// parameters a type refers to, leaving out those already visited.
package Xa

object d {
    @JvmStatic
    fun j(type: P9.x_2, root: P9.x_2, into: MutableSet<Z8.U_2>, visited: Set<Z8.U_2>?) {
        type.parameters.filterTo(into) { visited == null || it !in visited }
    }
}
