// Stand-in for Firestore's Values.compare (obfuscated, bundled; Firestore is not served): compares
// two field values of the same comparable kind.
package app.remote.model

object Values {
    @Suppress("UNCHECKED_CAST")
    fun compare(lhs: Any?, rhs: Any?): Int = compareValues(lhs as Comparable<Any>?, rhs as Comparable<Any>?)
}
