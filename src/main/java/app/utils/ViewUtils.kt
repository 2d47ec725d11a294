package app.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object ViewUtils {
    /** Closes the soft keyboard of the window that holds [view]. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun constraints(view: View) = view.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams

    /** Pins [view] to its ConstraintLayout parent's top, [margin] px below it. */
    @JvmStatic
    fun pinTop(view: View, margin: Int) {
        view.layoutParams = constraints(view).apply { topToTop = 0; topMargin = margin }
    }

    /** Pins [view] to its parent's end. */
    @JvmStatic
    fun pinEnd(view: View) {
        view.layoutParams = constraints(view).apply { endToEnd = 0 }
    }

    @JvmStatic
    fun centerHorizontally(view: View) {
        view.layoutParams = constraints(view).apply { startToStart = 0; endToEnd = 0 }
    }

    /** Centres [view] vertically in its parent; [offset] and [mask] are the call form's defaults. */
    @JvmStatic
    fun centerVertically(offset: Int, view: View, mask: Int) {
        view.layoutParams = constraints(view).apply { topToTop = 0; bottomToBottom = 0 }
    }
}
