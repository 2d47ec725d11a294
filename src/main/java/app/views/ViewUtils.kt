/*
 * Helpers that disable views, grow a sheet's height with an animator and retie constraint edges by
 * hand. prepareSlideIn and slideIn form a pair: the first collapses the height to one pixel, the
 * second animates from the current height to the target.
 */
package app.views

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

object ViewUtils {
    /** A disabled view takes no touches and shows half faded. */
    @JvmStatic
    fun setDisabled(view: View, disabled: Boolean) {
        view.isEnabled = !disabled
        view.alpha = if (disabled) 0.5f else 1f
    }

    /** The sheet starts flat, at the bottom of its parent. */
    @JvmStatic
    fun prepareSlideIn(view: View) {
        view.layoutParams = view.layoutParams?.apply { height = 1 } ?: return
    }

    /** Grows [view] to [height] px over [duration] ms, then runs [endAction]. */
    @JvmStatic
    fun slideIn(height: Int, duration: Long, view: View, endAction: Runnable) {
        // Starts from at least 1 px, so a view not laid out yet (height 0) animates from 1 up to
        // height.
        ValueAnimator.ofInt(view.height.coerceAtLeast(1), height).apply {
            this.duration = duration
            // Each frame writes the height into the params and reassigns them, which requests a
            // new layout.
            addUpdateListener { view.layoutParams = view.layoutParams.apply { this.height = it.animatedValue as Int } }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                // endAction also runs after a cancel, since the animator calls onAnimationEnd then
                // as well.
                override fun onAnimationEnd(animation: android.animation.Animator) = endAction.run()
            })
        }.start()
    }

    /** Ties [side] of [view] (ConstraintSet.TOP or BOTTOM) to [parentSide] of [parent], with [margin]. */
    @JvmStatic
    fun constrain(view: View, side: Int, parent: ConstraintLayout, parentSide: Int, margin: Int) {
        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        // The bottom side ties to the parent's bottom only when parentSide is BOTTOM, and any
        // other value ties it to the top; the top side mirrors this, so side TOP with parentSide
        // BOTTOM places the view just below parent.
        if (side == ConstraintSet.BOTTOM) { if (parentSide == ConstraintSet.BOTTOM) lp.bottomToBottom = parent.id else lp.bottomToTop = parent.id; lp.bottomMargin = margin }
        else { if (parentSide == ConstraintSet.TOP) lp.topToTop = parent.id else lp.topToBottom = parent.id; lp.topMargin = margin }
        view.layoutParams = lp
    }

    @JvmStatic
    fun constrainStart(view: View) {
        view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply { startToStart = ConstraintLayout.LayoutParams.PARENT_ID }
    }

    @JvmStatic
    fun constrainEnd(view: View) {
        view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply { endToEnd = ConstraintLayout.LayoutParams.PARENT_ID }
    }
}
