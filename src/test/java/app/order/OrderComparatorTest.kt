/*
 * Checks OrderComparator's orders on a small Int list: NATURAL sorts ascending, REVERSE sorts
 * descending, and reversing NATURAL gives the same order as REVERSE.
 */
package app.order

import org.junit.Assert.assertEquals
import org.junit.Test

class OrderComparatorTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun sortsNaturallyAndInReverse() {
        // The unchecked cast gives the list the Comparable<Any> element type that the comparators
        // take.
        val items = listOf(3, 1, 2) as List<Comparable<Any>>
        assertEquals(listOf(1, 2, 3), items.sortedWith(OrderComparator.NATURAL))
        assertEquals(listOf(3, 2, 1), items.sortedWith(OrderComparator.REVERSE))
        assertEquals(listOf(3, 2, 1), items.sortedWith(OrderComparator.NATURAL.reversed()))
    }
}
