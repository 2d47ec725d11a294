/*
 * A single entrance animation in which the view pops from faded and shrunk to full size.
 */
package ui

import android.view.View
import android.view.animation.OvershootInterpolator

object ViewUtils {
    /** Fades and scales the view in over the given time. */
    @JvmStatic
    fun animateView(view: View, duration: Long) {
        // The start values are set first so the view never shows at full size before animating;
        // OvershootInterpolator briefly goes past 1 before settling.
        view.alpha = 0f
        view.scaleX = 0.6f
        view.scaleY = 0.6f
        view.animate().alpha(1f).scaleX(1f).scaleY(1f)
            .setInterpolator(OvershootInterpolator())
            .setDuration(duration)
            .start()
    }
}
