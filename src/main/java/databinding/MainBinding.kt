/*
 * Keeps the remote screen's views; mainLayout, bannersHolder, rootLayout and containerLayout all
 * return the same root ConstraintLayout, so dialogs, banners and volume dialogs share one parent.
 */
package databinding

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.addtomodulesssss.views.floatingrecycleview.FloatingRecycleView
import com.bravovik.SkyDERemote.topbar.TopBarView

/** Binding of the remote screen (layout main). */
class MainBinding(
    val rootView: ConstraintLayout,
    val adContainer: FrameLayout,
    val fPlaceHolder: FragmentContainerView,
    val kParent: CoordinatorLayout,
    val recycleView: FloatingRecycleView,
    val topBar: TopBarView,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** Where the screen's dialogs and banners show: over the whole screen. */
    val mainLayout: ConstraintLayout get() = rootView

    /**
     * Typed nullable, but it returns rootView, which is a non-null val and so is never null.
     */
    val bannersHolder: ConstraintLayout? get() = rootView
    val rootLayout: ConstraintLayout? get() = rootView

    /** Where the external-volume dialogs show: over the whole screen. */
    val containerLayout: ConstraintLayout get() = rootView
}
