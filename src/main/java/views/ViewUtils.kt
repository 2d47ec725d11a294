/*
 * Starts an endless, constant-speed rotation of a view.
 */
package views

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

object ViewUtils {
    /** Turns the view round and round, one turn every [durationMs]. */
    @JvmStatic
    fun startRotation(view: View, durationMs: Long) {
        // Each repeat restarts from 0 to 360 degrees, and LinearInterpolator keeps the speed even
        // so the turns join without a slowdown.
        ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
            duration = durationMs
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }.start()
    }
}
