/*
 * Compares two values in a way chosen by kind, and source holds whatever that kind needs. Kind 0
 * orders StripGroups by their localized titles, read through the BankItemView in source. Kind 1
 * orders Documents by a list of OrderBy clauses, and kind 2 orders ListEntry values by the text of
 * a selector's result. Kind 3 orders by a Ranker's rank, and any other kind orders MaterialButtons
 * inside a toggle group. A source whose type doesn't match the kind fails with a
 * ClassCastException on the first comparison.
 */
package app.remote.ui2

import app.remote.entries.ListEntry
import app.support.directionSign
import app.remote.model.Document
import app.remote.model.FieldPath
import app.remote.model.Values
import app.remote.query.OrderBy
import app.remote.ranking.Ranker
import app.remote.strip.StripGroup
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

class ItemComparator(
    val source: Any?,
    val kind: Int,
) : Comparator<Any?> {
    /**
     * Builds a kind 1 comparator, and it throws IllegalArgumentException unless at least one
     * clause orders on the key path.
     */
    constructor(source: List<OrderBy>) : this(source, 1) {
        require(source.any { it.field == FieldPath.KEY_PATH }) {
            "QueryComparator needs to have a key ordering"
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun compare(p1: Any?, p2: Any?): Int {
        when (kind) {
            0 -> {
                p1 as StripGroup
                source as BankItemView
                val g1Label = source.context.getString(
                    p1.titleRes
                )
                p2 as StripGroup
                val g2Label = source.context.getString(
                    p2.titleRes
                )
                return compareValues(g1Label, g2Label)
            }
            1 -> {
                p1 as Document
                p2 as Document
                val items = source as List<OrderBy>
                for (order in items) {
                    // Each clause compares either the document keys or the values at the clause's
                    // field, and the direction sign multiplies the result, so a negative sign
                    // reverses that clause.
                    val cmp = (if (order.field == FieldPath.KEY_PATH) {
                        val factor = directionSign(order.direction)
                        val keyLhs = p1.key
                        val keyRhs = p2.key
                        factor * keyLhs.compareWith(keyRhs)
                    } else {
                        val lhs = p1.data.valueAt(order.field)
                        val rhs = p2.data.valueAt(order.field)
                        com.bumptech.glide.e.m(
                            lhs != null && rhs != null,
                            "Trying to compare documents on fields that don't exist."
                        )
                        val factor = directionSign(order.direction)
                        factor * Values.compare(lhs, rhs)
                    })
                    // The first clause that tells the documents apart decides the result, and
                    // later clauses only break ties.
                    if (cmp != 0) {
                        return cmp
                    }
                }
                // Every clause tied, so the documents count as equal.
                return 0
            }
            2 -> {
                p1 as ListEntry
                val select = source as (ListEntry) -> Any
                // Only the string forms are compared, so numeric values sort as text, and "10"
                // comes before "9".
                val s1 = select(p1).toString()
                p2 as ListEntry
                val s2 = select(p2).toString()
                return compareValues(s1, s2)
            }
            3 -> {
                source as Ranker
                // A rank difference decides when nonzero. On equal ranks the class names break the
                // tie, so two objects of the same class and rank compare as 0, and a null argument
                // throws here.
                val diff = source.rankOf(p1) - source.rankOf(p2)
                return if (diff == 0) p1!!.javaClass.name.compareTo(p2!!.javaClass.name) else diff
            }
            else -> {
                p1 as MaterialButton
                p2 as MaterialButton
                // Boolean order puts false before true, so unchecked buttons come first, then
                // unpressed ones, then the order of the buttons as children of the group.
                var diff = p1.isChecked.compareTo(p2.isChecked)
                if (diff == 0) {
                    diff = p1.isPressed.compareTo(p2.isPressed)
                    if (diff == 0) {
                        val group = source as MaterialButtonToggleGroup
                        diff = group.indexOfChild(p1).compareTo(group.indexOfChild(p2))
                    }
                }
                return diff
            }
        }

    }

}
