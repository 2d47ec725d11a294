// Stand-ins for a library tree node and its comparison helper (KeyComparator kind 4).
package app.nodes

open class Node(val rank: Int = 0)

object NodeComparatorUtil {
    @JvmStatic
    fun compareNodes(a: Node, b: Node): Int? = a.rank.compareTo(b.rank)
}
