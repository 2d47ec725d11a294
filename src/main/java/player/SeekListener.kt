/*
 * Shows the seek bar's progress, in seconds, as m:ss in the player bar's elapsed text.
 */
package player

import android.widget.SeekBar
import playerview.TrackPlayerView

/** Kind 1: the player bar's seek bar shows the elapsed time as it moves. */
class SeekListener(private val player: TrackPlayerView, private val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Example: 125 becomes 2:05. This also runs when the bar is moved in code, since fromUser
        // is not checked.
        player.binding.elapsedText.text = String.format("%d:%02d", progress / 60, progress % 60)
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
