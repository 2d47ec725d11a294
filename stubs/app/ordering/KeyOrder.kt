// Stand-in for a library's fixed key order (KeyComparator kind 5).
package app.ordering

object KeyOrder {
    @JvmField
    val keys: List<String> = ArrayList()
}
