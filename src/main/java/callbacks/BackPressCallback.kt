/*
 * Stays enabled from the start and picks its action by kind. Any other kind still takes the back
 * press but does nothing with it.
 */
package callbacks

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Back on a screen; kind 5 (the slideshow screen, a fragment) leaves it for the screen under it,
 * kind 6 (Settings) closes it, which returns to the screen that opened it.
 */
class BackPressCallback(val target: Any, val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            5 -> (target as Fragment).parentFragmentManager.popBackStack()
            6 -> (target as Activity).finish()
        }
    }
}
