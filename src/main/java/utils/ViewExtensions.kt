/*
 * Small View helpers for id assignment, enabling a group's children, and the activated state.
 */
package utils

import android.view.View
import android.view.ViewGroup

/** Gives the view a generated id when it has none, so ConstraintLayout can place it. */
fun ensureViewId(view: View) {
    // Existing ids are kept, so calling this twice is harmless.
    if (view.id == View.NO_ID) view.id = View.generateViewId()
}

/** Enables or disables every direct child of this group. */
fun ViewGroup.setChildrenEnabled(enabled: Boolean) {
    // Only direct children change; grandchildren keep their own enabled state.
    for (i in 0 until childCount) getChildAt(i).isEnabled = enabled
}

/** Marks the view as the active one (its activated state). */
fun android.view.View.setActive(active: Boolean) {
    isActivated = active
}
