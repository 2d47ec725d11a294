// Stand-in for Firestore's credential-change receiver (obfuscated N3; Firestore is not served).
package N3

fun interface o_2 {
    fun d(context: android.content.Context, user: M3.e, params: L3.i_2)
}
