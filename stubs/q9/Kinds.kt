// Stand-ins for kotlin-reflect's KotlinClassHeader.Kind lookup (obfuscated q9): d a kind (e
// unknown), p_2 a table by id; a_2 a type qualifier holder (a its type).
package q9

class d(val id: Int) {
    companion object {
        @JvmField val e = d(0)
    }
}

class p_2(@JvmField val a: Map<Int, d>?)

class a_2(@JvmField val a: Any?)
