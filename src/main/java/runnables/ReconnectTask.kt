/*
 * Runs a self-rescheduling picture timer on the controller's Handler. The caller sets position and
 * intervalMs before posting the task, and any kind other than 6 returns at once.
 */
package runnables

import app.brarolor.DeviceConnectionController
import app.slideshow.SlideshowFragment

/**
 * The media controller's ticking task, posted on its handler. Kind 6: the slideshow's picture
 * timer; each run shows the picture at [position] on the slideshow screen and, while the
 * controller is active, comes back after [intervalMs] for the next one.
 */
open class ReconnectTask(val controller: DeviceConnectionController? = null, val kind: Int = 0) : Runnable {
    /**
     * May hold any int, negative or past the end, because each run wraps it.
     */
    var position = 0
    var intervalMs = 0L

    override fun run() {
        when (kind) {
            6 -> {
                val controller = controller ?: return
                // One picture step at a time: a step asked for replaces the one pending.
                controller.handler.removeCallbacksAndMessages(null)
                val screen = controller.dialogHost as SlideshowFragment? ?: return
                val count = screen.assets?.size ?: return
                // A missing screen, a missing assets list or an empty one ends the loop without
                // rescheduling.
                if (count == 0) return
                // Wraps into 0..count-1, including negatives. With count 5, position 7 gives 2,
                // and position -1 gives (-1 + 5) % 5 = 4.
                position = (position % count + count) % count
                // Shown one-based, so position 0 of 5 reads "1 / 5".
                screen.binding?.toolbar?.subtitle = "${position + 1} / $count"
                // A zero interval or an inactive controller stops the loop after this picture.
                if (controller.isActive && intervalMs > 0) {
                    // The increment sits inside the delayed lambda, so position only moves when
                    // the next step actually fires.
                    controller.handler.postDelayed({ position++; run() }, intervalMs)
                }
            }
        }
    }
}
