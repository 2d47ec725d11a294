/*
 * A dismissal action written as a plain function that dispatches on kind. Other kinds do nothing,
 * and a missing top bar is skipped by the safe call.
 */
package callbacks

import base.BaseActivity
import com.bravovik.SkyDERemote.topbar.TopBarView

/** Runs when a dialog is dismissed; kind 16: the remote list closed, so the top bar's menu is shown closed. */
class DismissHandler(val kind: Int, val host: Any?, val target: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            16 -> ((host as BaseActivity).screenBinding().topBar as TopBarView?)?.setMenuShown(false, target)
        }
    }
}
