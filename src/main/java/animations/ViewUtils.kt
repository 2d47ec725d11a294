/*
 * setInitialLayout places a view against one edge of its ConstraintLayout parent, and animate
 * later moves that anchor, wrapped in a ChangeBounds transition once the parent has been laid out.
 * resetLayout forces an immediate layout pass so the transition starts from the current anchors.
 * The private helpers clear and anchor edit only the vertical constraints, and treat any side
 * other than TOP as BOTTOM.
 */
package animations

import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Moves in-layout dialogs by re-anchoring their edges in the parent ConstraintLayout. Sides are
 * ConstraintSet.TOP (3) and ConstraintSet.BOTTOM (4).
 */
object ViewUtils {

    /** Lays the parent out at once, so the view stands where its anchors now put it before it moves. */
    @JvmStatic
    fun resetLayout(view: View) {
        // A view without a parent View, or with a parent not yet laid out, is left alone because
        // there is no size to measure against.
        val parent = view.parent as? View ?: return
        if (!parent.isLaidOut) return
        // Measures with the parent's current width and height as EXACTLY, so the pass applies the
        // new constraints without resizing the parent.
        parent.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.EXACTLY)
        )
        parent.layout(parent.left, parent.top, parent.right, parent.bottom)
    }

    /**
     * Centres the view horizontally in [parent] and anchors its [side] to the parent's
     * [parentSide] alone, e.g. its top to the parent's bottom.
     */
    @JvmStatic
    fun setInitialLayout(view: View, side: Int, parent: ConstraintLayout, parentSide: Int, margin: Int) {
        // Throws ClassCastException if the view's layout params are not
        // ConstraintLayout.LayoutParams.
        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        // Both vertical edges are cleared first, so no anchor left from an earlier placement stays
        // in effect.
        clear(lp, ConstraintSet.TOP)
        clear(lp, ConstraintSet.BOTTOM)
        lp.startToStart = ConstraintSet.PARENT_ID
        lp.endToEnd = ConstraintSet.PARENT_ID
        anchor(lp, side, parentSide, margin)
        // Assigning the params back is what makes the view request a new layout.
        view.layoutParams = lp
    }

    /**
     * Moves the view's anchor from its [fromSide] to its [toSide] (fixed to the parent's
     * [parentSide]) in [duration] ms, then runs [endAction]. [gravity] is the edge the view moves
     * from or to. A parent not yet laid out takes the new place at once.
     */
    @JvmStatic
    fun animate(view: View, fromSide: Int, toSide: Int, parent: ViewGroup, parentSide: Int, margin: Int,
                duration: Long, endAction: Runnable?, gravity: Int) {
        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        // The transition must be registered before the params change, so that it records the old
        // bounds as its starting point.
        if (parent.isLaidOut) {
            TransitionManager.beginDelayedTransition(parent, ChangeBounds().setDuration(duration).addListener(object : Transition.TransitionListener {
                override fun onTransitionEnd(transition: Transition) { endAction?.run() }
                override fun onTransitionStart(transition: Transition) {}
                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            }))
        }
        // Only the constraints of fromSide are cleared. Moving from TOP to BOTTOM drops the top
        // anchors and pins the bottom, while moving from TOP to TOP just replaces the top anchor.
        clear(lp, fromSide)
        anchor(lp, toSide, parentSide, margin)
        view.layoutParams = lp
        // When the parent has not been laid out there is no transition to end, so endAction is run
        // directly and callers still get it.
        if (!parent.isLaidOut) endAction?.run()
    }

    private fun clear(lp: ConstraintLayout.LayoutParams, side: Int) {
        // TOP clears both top constraints; any other value clears both bottom constraints.
        if (side == ConstraintSet.TOP) {
            lp.topToTop = ConstraintSet.UNSET
            lp.topToBottom = ConstraintSet.UNSET
        } else {
            lp.bottomToTop = ConstraintSet.UNSET
            lp.bottomToBottom = ConstraintSet.UNSET
        }
    }

    private fun anchor(lp: ConstraintLayout.LayoutParams, side: Int, parentSide: Int, margin: Int) {
        // The anchor target is always the parent, never a sibling view.
        val target = ConstraintSet.PARENT_ID
        if (side == ConstraintSet.TOP) {
            // A parentSide of TOP pins to the parent's top and anything else pins to its bottom.
            // For example, side TOP with parentSide BOTTOM sets topToBottom, which puts the view's
            // top at the parent's bottom edge, plus the margin.
            if (parentSide == ConstraintSet.TOP) lp.topToTop = target else lp.topToBottom = target
            lp.topMargin = margin
        } else {
            if (parentSide == ConstraintSet.TOP) lp.bottomToTop = target else lp.bottomToBottom = target
            lp.bottomMargin = margin
        }
    }
}
