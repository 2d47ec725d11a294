/*
 * Sends ACTION_DOWN and then ACTION_UP, both with the same timestamp at (1, 1), straight to the
 * view, skipping its parents' touch dispatch.
 */
package testutil

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/** A finger down and up at once on [view], for views that act on touch rather than click. */
fun tap(view: View) {
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
}
