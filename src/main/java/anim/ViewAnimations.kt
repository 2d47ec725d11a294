/*
 * Starts alpha animations to 1 or 0 on the view's animator, each lasting DURATION after the given
 * start delay. The extra parameters exist only for the call forms and are ignored.
 */
package anim

import android.view.View

/** Fades of the search screen, in the call forms the code uses. */
object ViewAnimations {
    private const val DURATION = 300L

    /** Fades [view] in after [delay]; [mask] is the call form's default-argument mask. */
    @JvmStatic
    fun fadeIn(mask: Int, delay: Long, view: View, endAction: Runnable?) {
        // Alpha runs from its current value and visibility is never changed. A null endAction is
        // simply skipped when the animation ends.
        view.animate().alpha(1f).setStartDelay(delay).setDuration(DURATION).withEndAction { endAction?.run() }.start()
    }

    /** Fades [view] out after [delay]; [kind] and [mask] are the call form's default arguments. */
    @JvmStatic
    fun fadeOut(view: View, delay: Long, endAction: Runnable?, kind: Int, mask: Int) {
        view.animate().alpha(0f).setStartDelay(delay).setDuration(DURATION).withEndAction { endAction?.run() }.start()
    }
}
