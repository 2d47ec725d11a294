/*
 * Updates the playback overlay when a seek finishes, skipping one completion while the host's
 * pending flag is true (a null flag counts as not pending) and otherwise showing the holder's
 * position in whole seconds.
 */
package player

import android.media.MediaPlayer
import app.brarolor.DeviceConnectionController
import player2.MediaPlayerHolder
import preview.PreviewView

class SeekCompleteListener(private val playerHost: DeviceConnectionController,
                           private val mediaController: MediaPlayerHolder
): MediaPlayer.OnSeekCompleteListener {
    override fun onSeekComplete(mp: MediaPlayer) {
        // A flagged pending seek is cleared once without updating the overlay
        if (playerHost.pendingState == true) {
            playerHost.pendingState = false
        } else {
            // Show the reached position in the overlay
            val seekPos = mediaController.currentPosition / 1000
            // Integer division above drops the remainder, so 65999 becomes 65; with no overlay
            // found nothing is shown.
            val overlay = playerHost.findOverlay()
            if (overlay != null) {
                if (!overlay.isSeeking) {
                    overlay.binding.positionTv.text = PreviewView.formatTime(seekPos)
                    overlay.binding.seekBar.progress = seekPos
                }
            }
        }
    }
}
