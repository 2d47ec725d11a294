/*
 * Scales the view down on press and back on release or cancel, and runs the callback only when the
 * finger lifts inside the view; PressTouchListener reuses this onTouch for its press and cancel
 * handling.
 */
package app.touch

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of the app's buttons and overlays: a press shrinks the view to [pressScale], and
 * letting go over the view runs [callback] with it. A cancelled or moved-off touch runs nothing.
 */
open class HoldTouchListener(val callback: ((View) -> Any?)?, val pressScale: Float = 0.95f) : View.OnTouchListener {

    /** The default-argument form: bit 2 of [mask] keeps the default press scale. */
    constructor(callback: ((View) -> Any?)?, pressScale: Float, mask: Int) :
        this(callback, if (mask and 2 != 0) 0.95f else pressScale)

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                view.scaleX = pressScale
                view.scaleY = pressScale
            }
            MotionEvent.ACTION_UP -> {
                release(view)
                // Event coordinates are relative to the view, so on a 100 px wide view x = -3 or x
                // = 101 falls outside and runs nothing.
                if (event.x >= 0 && event.y >= 0 && event.x <= view.width && event.y <= view.height) callback?.invoke(view)
            }
            MotionEvent.ACTION_CANCEL -> release(view)
        }
        // Consuming every event keeps the gesture here, so the view's own touch and click handling
        // does not run.
        return true
    }

    private fun release(view: View) {
        view.scaleX = 1f
        view.scaleY = 1f
    }
}
