/*
 * Runs the callback on press, before the parent shrinks the view, and restores the scale on
 * release without calling the parent, so the callback never runs a second time on lift; cancel and
 * moves still go to the parent.
 */
package app.touch

import android.view.MotionEvent
import android.view.View

/** Like [HoldTouchListener], but [callback] runs as soon as the view is pressed. */
class PressTouchListener(callback: ((View) -> Any?)?, pressScale: Float = 0.95f) : HoldTouchListener(callback, pressScale) {

    /** The default-argument form: bit 2 of [mask] keeps the default press scale. */
    constructor(callback: ((View) -> Any?)?, pressScale: Float, mask: Int) :
        this(callback, if (mask and 2 != 0) 0.95f else pressScale)

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) callback?.invoke(view)
        if (event.actionMasked != MotionEvent.ACTION_UP) return super.onTouch(view, event)
        view.scaleX = 1f
        view.scaleY = 1f
        return true
    }
}
