// Stand-in for kotlin-reflect's erasure type attributes (obfuscated n9.a_2): e the type parameters
// visited; a() copies with a new visited set.
package n9

class a_2(@JvmField val e: Set<Z8.U_2>?) {
    companion object {
        @JvmStatic
        fun a(attr: a_2, howThis: Any?, flag: Boolean, visited: Set<Z8.U_2>?, defaultType: Any?, mask: Int) = a_2(visited)
    }
}
