/*
 * Holds two flags and a static helper that toggles the top bar's list; an animated show only
 * zeroes alpha, so the caller must run the fade itself or the list stays invisible.
 */
package app.ui

import android.view.View
import databinding.TopBarBinding

/** Owner of the floating list under the top bar: ready once it has animated in, locked while it stays open. */
class FloatingRecycleController {
    var isReady = false
    var isLocked = false

    companion object {
        /** Shows or hides the floating list; an animated show starts it transparent for the fade-in. */
        @JvmStatic
        fun setFloatingVisible(binding: TopBarBinding, visible: Boolean, animated: Boolean) {
            val view = binding.recycleView
            if (visible && animated) view.alpha = 0f
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
