/*
 * Computes how many maximum-width grid items fit across parent once spacing gaps are taken off,
 * and passes the count to completion.
 */
package app.remote.ui2

import android.view.ViewGroup
import com.bravovik.SkyDERemote.R
import kotlin.math.floor

class WidthCallbackRunnable(
    val parent: ViewGroup,
    val owner: BankItemView,
    val spacing: Float,
    completion: (Int) -> Any?
) : Runnable {

    val completion: (Int) -> Any? = completion

    override fun run() {
        val parentWidth = parent.measuredWidth
        val dimen = this.owner.getResources()
            .getDimension(R.dimen.apps_grid_max_item_width)
        // Not floored, so width 1000, item 200 and spacing 20 give 5, then floor((1000 −
        // 4·20)/200) = 4.
        val itemsFit = (parentWidth.toFloat() / dimen)
        completion.invoke(
            floor(
                ((itemsFit * dimen) - ((itemsFit - 1) * this.spacing)) / dimen
            ).toInt()
        )
    }
}
