/*
 * Gathers the slideshow setup screen's views into one object. bind looks up each view by id in the
 * given root and passes them to the constructor in parameter order, so any change to the fields
 * must keep the two orders matched.
 */
package app.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.R

/**
 * The slideshow setup screen (layout fragment_slideshow) and its content
 * [container] (whose height a settings controller keeps).
 */
class FragmentSlideshowBinding(
    private val rootView: View,
    val container: ViewGroup,
    val toolbar: Toolbar,
    val title: TextView,
    val resolutionText: TextView,
    val resolutionButton: View,
    val seekBar: SeekBar,
    val minText: TextView,
    val maxText: TextView,
    val startButton: View,
    val backButton: View,
    val forwardButton: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The fields are non-null, so if the layout lacks any of these ids, bind throws instead of
         * returning a binding with a missing view.
         */
        @JvmStatic
        fun bind(view: View) = FragmentSlideshowBinding(
            view, view.findViewById(R.id.slideshowContent), view.findViewById(R.id.slideshowToolbar), view.findViewById(R.id.slideshowTitle),
            view.findViewById(R.id.resolutionText), view.findViewById(R.id.resolutionButton), view.findViewById(R.id.durationSeekBar),
            view.findViewById(R.id.minText), view.findViewById(R.id.maxText), view.findViewById(R.id.startButton),
            view.findViewById(R.id.backButton), view.findViewById(R.id.forwardButton)
        )
    }
}
