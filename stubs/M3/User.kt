// Stand-in for Firestore's User (obfuscated M3; Firestore is not served).
package M3

class e(val uid: String?)
