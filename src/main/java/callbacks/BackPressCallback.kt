package callbacks

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/** Back on a screen; kind 6 (Settings) closes it, which returns to the screen that opened it. */
class BackPressCallback(val activity: Activity, val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            6 -> activity.finish()
        }
    }
}
