package app.remote.ui2

import app.remote.strip.SortableItem

/** Orders the bank grid: kind 0 items by their sort key, kind 1 section headers by their first item. */
class StripOrderComparator(val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = when (kind) {
        0 -> (a as SortableItem).sortKey.compareTo((b as SortableItem).sortKey)
        else -> (a as SectionHeader).firstPosition.compareTo((b as SectionHeader).firstPosition)
    }
}
