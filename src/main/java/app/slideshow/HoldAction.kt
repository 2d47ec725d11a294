/*
 * Drives the slideshow timer held in the session's state. Every kind ends by posting that timer to
 * run.
 */
package app.slideshow

import android.view.View
import runnables.ReconnectTask

/**
 * The slideshow screen's hold buttons. Kind 0 starts the show: the chosen duration (minutes, the
 * bar's value + 2) is shared out over the pictures from the first one. Kinds 1 and 2 step one
 * picture back or forward.
 */
class HoldAction(val fragment: SlideshowFragment, val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        // With no asset list, nothing happens and nothing is posted.
        val count = fragment.assets?.size ?: return null
        val session = fragment.session
        val timer = session.state as ReconnectTask
        when (kind) {
            0 -> {
                // With no seek bar, the fallback of 6 gives 8 minutes.
                val minutes = (fragment.binding?.seekBar?.progress ?: 6) + 2
                // For example, a progress of 8 gives 10 minutes, and over 4 pictures that is
                // 600000 / 4 = 150000 ms each. With no pictures the interval is 0.
                timer.intervalMs = if (count > 0) minutes * 60_000L / count else 0L
                timer.position = 0
                session.isActive = true
            }
            1 -> timer.position--
            2 -> timer.position++
        }
        session.handler.post(timer)
        return null
    }
}
