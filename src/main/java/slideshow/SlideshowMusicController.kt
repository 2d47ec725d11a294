/*
 * Holds the music chooser's state. The player and listener are stored untyped and cast where they
 * are used, and play ends in refreshControls, which redraws only the attached preview.
 */
package slideshow

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import dialogbase.MusicDialogView
import preview.MusicPreviewView

/**
 * The slideshow's music chooser: the listed tracks, the preview player and its play state. The
 * music dialog and the preview view are attached by the slideshow screen.
 */
class SlideshowMusicController {
    var tracks: List<String> = emptyList()
    var isPlaying = false
    /**
     * Bound to the main looper, so work posted on it runs on the UI thread.
     */
    val handler: Any = Handler(Looper.getMainLooper())
    var player: Any? = null
    var listener: Any? = null
    var dialog: MusicDialogView? = null
    var preview: MusicPreviewView? = null

    fun dialogView(): MusicDialogView? = dialog

    fun previewView(): MusicPreviewView? = preview

    fun play() {
        (player as MediaPlayer?)?.start()
        isPlaying = true
        refreshControls()
    }

    fun refreshControls() {
        // Does nothing when no preview view is attached.
        preview?.refresh()
    }
}
