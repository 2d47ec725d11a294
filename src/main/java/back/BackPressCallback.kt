/*
 * Registered enabled, it pops one back-stack entry per press and finishes the activity only when
 * the stack is empty.
 */
package back

import androidx.activity.OnBackPressedCallback
import app.main.BaseRemoteActivity

/** Back on the remote screen: leaves a pushed fragment first, else the screen. */
class BackPressCallback(private val activity: BaseRemoteActivity, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val fragments = activity.supportFragmentManager
        if (fragments.backStackEntryCount > 0) fragments.popBackStack() else activity.finish()
    }
}
