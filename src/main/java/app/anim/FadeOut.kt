/*
 * Only alpha changes. Visibility stays as it was when endAction runs.
 */
package app.anim

import android.view.View

/** Fades the view out over [duration] ms, then runs [endAction]. */
fun View.fadeOut(duration: Long, endAction: Runnable) {
    animate().alpha(0f).setDuration(duration).withEndAction(endAction).start()
}
