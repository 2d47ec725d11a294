/*
 * The last-let-through time lives in each listener's closure, so every call gets its own throttle.
 */
package ui.views

import android.os.SystemClock
import android.view.View

/** A click listener that drops clicks closer than [interval] ms to the last one it let through. */
fun View.setThrottledClickListener(interval: Long, onClick: (View) -> Unit) {
    // Starting at -interval lets the first click pass, since elapsedRealtime is never negative.
    var last = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            onClick(it)
        }
    }
}
