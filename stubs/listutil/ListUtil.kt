// Stand-in for kotlin stdlib's internal collectionSizeOrDefault(10) under a renamed name.
package listutil

object IterableSizes {
    fun estimate(values: Iterable<*>): Int = if (values is Collection<*>) values.size else 10
}
