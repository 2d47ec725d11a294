/*
 * Adds up every vertical scroll delta into the host's currRVYScroll, which tracks the total
 * offset.
 */
package app.remote.ui2

import androidx.recyclerview.widget.RecyclerView

class ScrollOffsetListener(val host: BankItemView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // to calculate scroll offset
        host.currRVYScroll += dy
    }
}
