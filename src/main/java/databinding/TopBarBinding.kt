/*
 * Keeps the top bar and its floating list; anchor and getRoot return the same root view.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.addtomodulesssss.views.floatingrecycleview.FloatingRecycleView

/** The top bar that the floating list opens under (root) and that list. */
class TopBarBinding(private val rootView: View, val recycleView: FloatingRecycleView) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The top-bar view that the floating list opens under. */
    val anchor: View get() = rootView
}
