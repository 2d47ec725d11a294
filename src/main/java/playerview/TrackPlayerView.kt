/*
 * The player bar view, holding the track length, the callback and the running flag.
 * setTotalSeconds writes both the seek bar's max and the total text, so binding must be set first.
 */
package playerview

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ViewPlayerBinding

/** The player bar: the playing track's title, its time and seek bar. */
class TrackPlayerView(context: Context) : ConstraintLayout(context) {
    lateinit var binding: ViewPlayerBinding
    var callback: Any? = null
    var totalSeconds = 0
    var running = false

    /**
     * JvmName keeps these methods from clashing with the properties' generated setters.
     */
    @JvmName("setCallbackTo")
    fun setCallback(callback: Any) { this.callback = callback }

    @JvmName("setTotalSecondsTo")
    fun setTotalSeconds(seconds: Int) {
        totalSeconds = seconds
        binding.seekBar.max = seconds
        binding.totalText.text = String.format("%d:%02d", seconds / 60, seconds % 60)
    }

    fun start() { running = true }
}
