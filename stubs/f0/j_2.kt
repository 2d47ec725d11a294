// Stand-in for a coroutine continuation frame (obfuscated f0.j_2): b_2 the result it holds.
package f0

class j_2 {
    @JvmField
    var b_2: Any? = null
}
