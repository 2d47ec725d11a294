// Stand-in for Firestore's DocumentKey (obfuscated name); [c] is the empty key set.
package Q3

data class h(val path: String) {
    companion object { @JvmField val c = D3.h() }
}
