// Stand-in for FirebaseFirestoreException.Code (obfuscated name).
package L3

/**
 * Ordinals differ from Firestore's Code.
 */
enum class h { OK, CANCELLED, UNKNOWN, UNAVAILABLE }
