/*
 * A preview overlay built in code: an action icon, a position label and a seek bar stacked in a
 * FrameLayout, plus the seeking flag and the controller that seeks go to.
 */
package preview

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

/** The media preview's overlay: its action icon, position and seek bar. */
class PreviewPlayerView(context: Context) : FrameLayout(context) {
    class Binding(val actionIcon: ImageView, val positionTv: TextView, val seekBar: SeekBar)

    val binding = Binding(ImageView(context), TextView(context), SeekBar(context)).also {
        addView(it.actionIcon); addView(it.positionTv); addView(it.seekBar)
    }

    /** Set while the user drags the seek bar. */
    var isSeeking = false

    /** The media controller that the seek bar's seeks go to. */
    var callback: Any? = null
}
