package app.collections

object CollectionUtils {
    @JvmStatic
    fun <T : Comparable<T>> toSortedList(items: Collection<T>): List<T> = items.sorted()
}
