/*
 * Turns a single-finger gesture into a tap or a four-way swipe. The down point is kept, and on
 * lift the travel from it is compared with the system touch slop. The result goes to whatever host
 * is set, if it is a TouchPadCallback.
 */
package com.bravovik.SkyDERemote.onlinecontainer.features.touchpad

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.directions.Direction
import app.ui.clicks.ActionRunnable
import kotlin.math.abs

/** What the touch pad reports: a tap (select) or a swipe in a direction. */
interface TouchPadCallback {
    fun onTouchPadTap()
    fun onTouchPadSwipe(direction: Direction)
}

/** The smart tab's touch pad: a tap selects, a swipe moves; [host] (the tab) is told and taps are tracked. */
class TouchPadSurfaceView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var host: Any? = null
    var wasTapped = false
    private var downX = 0f
    private var downY = 0f
    /**
     * The touch slop for this display in pixels, read once when the view is built.
     */
    private val slop = ViewConfiguration.get(context).scaledTouchSlop

    fun setCallback(callback: TouchPadCallback) {
        host = callback
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = event.x; downY = event.y }
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                val dy = event.y - downY
                val callback = host as? TouchPadCallback
                // Travel under the slop on both axes counts as a tap; any larger travel is a
                // swipe.
                if (abs(dx) < slop && abs(dy) < slop) {
                    post(ActionRunnable(this, 22))
                    callback?.onTouchPadTap()
                } else {
                    // The axis with more travel wins: dx = -30 and dy = 10 give LEFT; when |dx|
                    // equals |dy|, the vertical branch decides.
                    callback?.onTouchPadSwipe(
                        if (abs(dx) > abs(dy)) (if (dx < 0) Direction.LEFT else Direction.RIGHT)
                        else (if (dy < 0) Direction.UP else Direction.DOWN)
                    )
                }
            }
        }
        // Returning true claims the gesture, so the view goes on getting the move and up events
        // that follow a down.
        return true
    }
}
