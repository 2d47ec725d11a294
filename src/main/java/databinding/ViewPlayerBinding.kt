/*
 * Holds the player bar's views, passed in already found, so the player code can show the times and
 * title and drive the seek bar and play button without lookups.
 */
package databinding

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.addtomodulesssss.views.RoundImageView

/** The player bar's views: the elapsed and total time, play button, seek bar and track title. */
class ViewPlayerBinding(
    private val rootView: ConstraintLayout,
    val elapsedText: AppCompatTextView,
    val actionButton: RoundImageView,
    val totalText: AppCompatTextView,
    val seekBar: AppCompatSeekBar,
    val titleText: AppCompatTextView,
) : ViewBinding {
    override fun getRoot() = rootView
}
