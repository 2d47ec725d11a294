/*
 * Stops the music preview when the dialog is dismissed. target must be a SlideshowMusicController
 * or the cast throws; with a null player, only isPlaying is cleared.
 */
package modules

import android.media.MediaPlayer
import slideshow.SlideshowMusicController

/** Kind 13: the music dialog was dismissed, so the preview stops playing. */
class DismissLambda(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        val controller = target as SlideshowMusicController
        controller.isPlaying = false
        (controller.player as MediaPlayer?)?.pause()
    }
}
