// Stand-in for Firestore's auth.User (obfuscated name): [a] is the uid.
package M3

data class e(val a: String?)
