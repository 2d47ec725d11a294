/*
 * Gives span sizes for the bank grid.
 */
package app.remote.ui2

import androidx.recyclerview.widget.GridLayoutManager

/** Header rows take the whole row of the grid, items one span. */
class SectionSpanSizeLookup(private val adapter: GridSectionAdapter, private val manager: GridLayoutManager) :
    GridLayoutManager.SpanSizeLookup() {
    /**
     * A position that is a key in the adapter's itemsByPosition spans every column. Any other
     * position takes a single column.
     */
    override fun getSpanSize(position: Int): Int =
        if (adapter.itemsByPosition.containsKey(position)) manager.spanCount else 1
}
