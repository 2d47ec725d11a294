// Stand-in for a bundled library's rank table (obfuscated; ItemComparator kind 3 orders by it).
package app.remote.ranking

interface Ranker {
    fun rankOf(item: Any?): Int
}
