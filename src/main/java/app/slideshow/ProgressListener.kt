/*
 * Shows feedback while one of two seek bars is dragged, chosen by kind: kind 0 treats target as a
 * SlideshowFragment, and any other kind treats it as a PreviewPlayerView. For the slideshow, a
 * balloon is built once on the first change, cached in the fragment and moved along the track as
 * the thumb moves, then dismissed when the touch ends. For the preview, changes only update the
 * position text, and releasing the thumb asks the controller's MediaPlayer to seek. The preview's
 * isSeeking flag is set at touch start and cleared at touch stop.
 */
package app.slideshow

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.actions.BalloonDismissAction
import app.brarolor.DeviceConnectionController
import app.helpers.BalloonUtils
import android.media.MediaPlayer
import com.bravovik.SkyDERemote.R
import preview.PreviewPlayerView
import preview.PreviewView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Kind 0 drives the slideshow duration bar, any other kind the preview player's seek bar.
class ProgressListener(
    val target: Any,
    val kind: Int
) : android.widget.SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(
        seekBar: android.widget.SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        // Preview progress is in seconds, as onStopTrackingTouch multiplies it by 1000 before
        // seeking.
        if (kind != 0) {
            val fragment = target as PreviewPlayerView
            fragment.binding.positionTv.text = PreviewView.formatTime(progress)
            return
        }
        // Before layout there is no width to place the balloon against; the progress = 6 set in
        // onCreateView lands here and is skipped.
        if (seekBar.measuredWidth == 0) return
        val fragment = target as SlideshowFragment
        val context: Context = fragment.context ?: return
        // The balloon is built lazily and stored in fragment.balloon, so later changes reuse it.
        val existing = fragment.balloon ?: run {
            val builder = X7.e(context)
            builder.k = BalloonUtils.roundToInt(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics)
            )
            builder.c()
            builder.a()
            builder.l = 0.5f
            builder.b(4)
            builder.r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
            builder.q = ContextCompat.getColor(context, R.color.tooltip_background)
            builder.t = ContextCompat.getColor(context, R.color.tooltip_text)
            builder.S = 1
            builder.v = ResourcesCompat.getFont(context, R.font.instruction_regular)!!
            builder.E = builder.E
            val balloon = X7.l_2(context, builder)
            // The dismiss listener wraps BalloonDismissAction(fragment, 10).
            balloon.d_2.setOnDismissListener(X7.d(balloon, X7.m_2(BalloonDismissAction(fragment, 10))))
            fragment.balloon = balloon
            balloon
        }
        // Pixel width of the usable track, excluding both paddings.
        val trackWidth = (seekBar.width - seekBar.paddingLeft) - seekBar.paddingRight
        // The label is progress + 2, so the range 0..28 reads 2..30, matching minText and maxText.
        val displayedText = "   ${seekBar.progress + 2}   "
        val seekBarLeft = seekBar.paddingLeft
        // Integer math, multiplication before division: width 1000 with 20 px padding per side
        // gives a 960 px track, and progress 14 of 28 gives 480 + 20 = 500; the label "   16   "
        // has 8 chars, so at density 3 it shifts left by 48, giving x = 452.
        val calculatedX = seekBarLeft + (trackWidth * progress / seekBar.max) - 
                          (displayedText.length * 2 * Resources.getSystem().displayMetrics.density).toInt()
        BalloonUtils.setText(existing, displayedText)
        if (!existing.f) {
            // First show is hidden, then re-aligned once measured and faded in.
            existing.c.g.alpha = 0f
            existing.n(calculatedX, seekBar, 0)
            // The coroutine runs in the fragment's lifecycleScope, so it is cancelled if that
            // lifecycle is destroyed during the waits.
            fragment.lifecycleScope.launch {
                delay(100)
                existing.o(seekBar, calculatedX)
                delay(100)
                existing.c.g.alpha = 1f
            }
        } else {
            existing.o(seekBar, calculatedX)
        }
    }

    /**
     * Kind 0 has no drag flag.
     */
    override fun onStartTrackingTouch(seekBar: android.widget.SeekBar) {
        if (kind == 0) return
        val fragment = target as PreviewPlayerView
        fragment.isSeeking = true
    }

    /**
     * The seek only happens when the fragment has a callback, but isSeeking is cleared either way.
     */
    override fun onStopTrackingTouch(seekBar: android.widget.SeekBar) {
        if (kind != 0) {
            val fragment = target as PreviewPlayerView
            val callback = fragment.callback
            if (callback != null) {
                val seconds = seekBar.progress
                val controller = callback as DeviceConnectionController
                controller.seekRequested = true
                (controller.host as MediaPlayer?)?.seekTo(seconds * 1000)
            }
            fragment.isSeeking = false
            return
        }
        val fragment = target as SlideshowFragment
        // The balloon is dismissed from lifecycleScope, which runs on the main thread.
        fragment.lifecycleScope.launch {
            fragment.balloon?.d_2?.dismiss()
        }
    }
}
