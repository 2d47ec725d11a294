/*
 * A thin forwarding layer: connect and animateMargin pass every argument unchanged to
 * animations.ViewUtils.
 */
package app.viewutil

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** The item bank's layout moves, handed on to animations.ViewUtils. */
object ViewUtils {
    /** Puts [view] at [offset] px from the top of its parent. */
    @JvmStatic
    fun applyOffset(view: View, offset: Int) {
        // Setting y changes translationY, not the layout: top 40 with offset 100 gives
        // translationY 60, which a later layout pass keeps.
        view.y = offset.toFloat()
    }

    @JvmStatic
    fun connect(view: View, side: Int, parent: ConstraintLayout, parentSide: Int, margin: Int) =
        animations.ViewUtils.setInitialLayout(view, side, parent, parentSide, margin)

    @JvmStatic
    fun animateMargin(view: View, fromSide: Int, toSide: Int, parent: ConstraintLayout, parentSide: Int, margin: Int,
                      duration: Long, endAction: Runnable?, gravity: Int) =
        animations.ViewUtils.animate(view, fromSide, toSide, parent, parentSide, margin, duration, endAction, gravity)
}
