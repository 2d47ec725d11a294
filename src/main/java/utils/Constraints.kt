/*
 * ConstraintLayout helpers that change one constraint of a view at runtime: they copy the parent's
 * constraints into a ConstraintSet, edit them and apply them back.
 */
package utils

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** Ties [view]'s [side] to [target]'s [targetSide] with [margin] (ConstraintSet sides). */
fun connectConstraint(view: View, side: Int, target: View, targetSide: Int, margin: Int) {
    // Views outside a ConstraintLayout are left untouched.
    val parent = view.parent as? ConstraintLayout ?: return
    // ConstraintSet.clone needs every child to have an id.
    if (view.id == View.NO_ID) view.id = View.generateViewId()
    // Cloning first keeps every other constraint, which applying a fresh set would drop.
    ConstraintSet().apply {
        clone(parent)
        connect(view.id, side,
            if (target === parent) ConstraintSet.PARENT_ID else target.id, targetSide, margin)
        applyTo(parent)
    }
}

/**
 * The parent itself is passed as the target, and connectConstraint maps it to PARENT_ID.
 */
fun constrainToParentStart(view: View) = (view.parent as? View)?.let { connectConstraint(view, ConstraintSet.START, it, ConstraintSet.START, 0) }

fun constrainToParentEnd(view: View) = (view.parent as? View)?.let { connectConstraint(view, ConstraintSet.END, it, ConstraintSet.END, 0) }
