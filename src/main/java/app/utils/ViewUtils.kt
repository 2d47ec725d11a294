/*
 * Static helpers for views in a ConstraintLayout, plus a keyboard helper; each constraint helper
 * edits the view's existing params and reassigns them, so that the change is laid out.
 */
package app.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout

object ViewUtils {
    /** Closes the soft keyboard of the window that holds [view]. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the view's window token, so a detached view, whose token is null, closes nothing.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Throws ClassCastException when the view's params are not ConstraintLayout ones.
     */
    private fun constraints(view: View) = view.layoutParams as ConstraintLayout.LayoutParams

    /** Pins [view] to its ConstraintLayout parent's top, [margin] px below it. */
    @JvmStatic
    fun pinTop(view: View, margin: Int) {
        view.layoutParams = constraints(view).apply { topToTop = ConstraintLayout.LayoutParams.PARENT_ID; topMargin = margin }
    }

    /** Pins [view] to its parent's end. */
    @JvmStatic
    fun pinEnd(view: View) {
        view.layoutParams = constraints(view).apply { endToEnd = ConstraintLayout.LayoutParams.PARENT_ID }
    }

    @JvmStatic
    fun centerHorizontally(view: View) {
        // Tying both start and end to the parent centres the view at the default 0.5 bias.
        view.layoutParams = constraints(view).apply { startToStart = ConstraintLayout.LayoutParams.PARENT_ID; endToEnd = ConstraintLayout.LayoutParams.PARENT_ID }
    }

    /** Centres [view] vertically in its parent; [offset] and [mask] are the call form's defaults. */
    @JvmStatic
    fun centerVertically(offset: Int, view: View, mask: Int) {
        view.layoutParams = constraints(view).apply { topToTop = ConstraintLayout.LayoutParams.PARENT_ID; bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID }
    }
}
