package app.views

import android.view.View

object ViewUtils {
    /** A disabled view takes no touches and shows half faded. */
    @JvmStatic
    fun setDisabled(view: View, disabled: Boolean) {
        view.isEnabled = !disabled
        view.alpha = if (disabled) 0.5f else 1f
    }
}
