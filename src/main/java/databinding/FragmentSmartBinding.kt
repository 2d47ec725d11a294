/*
 * Keeps the smart tab's root and top strip; stripContainer is the root unless another view is
 * passed, and touchPad stays null until it is set.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.topstrip.top.TopStripView

/** Binding of the smart remote tab: its top strip. */
class FragmentSmartBinding(private val rootView: View, val topStrip: TopStripView, val stripContainer: View = rootView) : ViewBinding {
    /**
     * contentLayout casts this root to ViewGroup, so reading it throws ClassCastException if the
     * root is not a ViewGroup.
     */
    override fun getRoot(): View = rootView

    /** The top strip; [stripContainer] is the view the item bank opens in, over the screen. */
    val topStripView get() = topStrip

    /** The touch pad, once the tab has laid it out. */
    var touchPad: View? = null

    /** The tab's content, where the instructions presentation is laid over. */
    val contentLayout: android.view.ViewGroup get() = rootView as android.view.ViewGroup
}
