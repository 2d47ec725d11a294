/*
 * Focuses the target and requests the soft keyboard with SHOW_IMPLICIT, which the system may
 * decline; a target that is not a view throws.
 */
package app.ui.input

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * The app's keyboard runnable: kind 15 focuses [target] and opens the soft keyboard for it. Every
 * kind does the same, so [target] must be a view.
 */
class ShowKeyboardRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val view = target as View
        // Focus comes first, because the input method shows its keyboard only for the focused
        // view.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
