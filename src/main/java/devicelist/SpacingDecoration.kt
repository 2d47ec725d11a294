/*
 * Spaces a list's rows by giving each one offsets: top, sides and bottom.
 */
package devicelist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces a list's rows: [small] between rows, [mid] at the sides, [afterGroup] below the last. */
class SpacingDecoration(private val small: Int, private val mid: Int, private val afterGroup: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Example with small 8, mid 16, afterGroup 24 and three rows: row 0 gets top 0, rows 1 and
        // 2 get top 8, row 2 gets bottom 24, and every row gets 16 on each side.
        outRect.set(mid, if (position == 0) 0 else small, mid, if (position == state.itemCount - 1) afterGroup else 0)
    }
}
