// Stand-in for Firestore's OnlineState comparison helper (obfuscated name): b(state, n) is state == n.
package i

object v_2 {
    @JvmStatic
    fun b(state: Any?, value: Int): Boolean = state == value
}
