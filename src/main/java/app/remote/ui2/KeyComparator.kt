/*
 * Provides one Comparator class whose kind field picks what it sorts: sort keys, section headers
 * by first position, reflected methods, named entries, nodes, key strings, feature types, ranges,
 * longs, natural order, views by top edge, and index holders by default. Each branch casts both
 * arguments to its expected type, so passing the wrong kind of element throws ClassCastException.
 */
package app.remote.ui2

import android.view.View
import app.remote.strip.SortableItem
import app.entries.NamedEntry
import features.FeatureType
import app.holders.IndexHolder
import app.keys.KeyHolder
import app.naming.NamedItem
import app.nodes.Node
import app.nodes.NodeComparatorUtil
import app.ordering.KeyOrder
import app.ranges.Range
import com.google.android.gms.common.internal.N_2
import java.lang.reflect.Method
import java.util.Comparator

/**
 * kind is fixed per instance; values outside 0 to 11 fall to the IndexHolder branch.
 */
class KeyComparator<T>(val kind: Int) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return when (kind) {

            0 -> {
                val a = o1 as SortableItem
                val b = o2 as SortableItem
                // compareValues places a null sortKey before every non-null one.
                compareValues(a.sortKey, b.sortKey)
            }

            1 -> run {
                val a = o1 as SectionHeader
                val b = o2 as SectionHeader
                a.firstPosition.compareTo(b.firstPosition)
            }

            2 -> run {
                val a = o1 as Method
                val b = o2 as Method
                compareValues(a.name, b.name)
            }

            3 -> run {
                val a = (o1 as NamedEntry) as NamedItem
                val b = (o2 as NamedEntry) as NamedItem
                compareValues(a.getName(), b.getName())
            }

            4 -> run {
                val a = o1 as Node
                val b = o2 as Node
                // A null result from the node comparison counts as equal.
                NodeComparatorUtil.compareNodes(a, b) ?: 0
            }

            5 -> run {
                val key1 = o1 as String
                val key2 = o2 as String
                // Orders by position in KeyOrder.keys; a key not in that list has index -1 and
                // sorts before all listed keys.
                KeyOrder.keys.indexOf(key1) - KeyOrder.keys.indexOf(key2)
            }

            6 -> run {
                val a = o1 as FeatureType
                val b = o2 as FeatureType
                compareValues(a.name, b.name)
            }

            7 -> run {
                val a = o1 as Range
                val b = o2 as Range
                N_2.j(a)
                N_2.j(b)
                // Orders by start, then by end: ranges 2–5 and 2–8 give -1, and 1–9 sorts before
                // both.
                if (a.start == b.start) {
                    if (a.end == b.end) 0 else if (a.end < b.end) -1 else 1
                } else if (a.start < b.start) -1 else 1
            }

            8 -> run {
                val a = o1 as Long
                val b = o2 as Long
                a.compareTo(b)
            }

            9 -> run {
                val a = o1 as KeyHolder
                val b = o2 as KeyHolder
                compareValues(a.key, b.key)
            }

            10 -> run {
                // Both objects must be Comparable to each other, otherwise compareTo or the cast
                // throws.
                o1 as Comparable<Any>
                o2 as Comparable<Any>
                o1.compareTo(o2)
            }

            11 -> run {
                val a = o1 as View
                val b = o2 as View
                // Sorts views from the top of their parent downward, using their current top
                // positions.
                a.top - b.top
            }

            else -> run {
                val a = o1 as IndexHolder
                val b = o2 as IndexHolder
                // A null index sorts first, as compareValues does for any null.
                compareValues(a.index as Int?, b.index as Int?)
            }
        }
    }
}
