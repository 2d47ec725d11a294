/*
 * A hand-written view binding over the help screen's root and child views; flags is kept as given.
 */
package bindings

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.viewsused.AppToolbarView
import com.github.ybq.android.spinkit.SpinKitView

/** Binding of the help screen (layout R.layout.activity_help), built by HelpSelectionActivity. */
class ActivityBinding(
    private val rootView: ConstraintLayout,
    val contentParentView: LinearLayoutCompat,
    val loadingProgress: SpinKitView,
    val recycler: RecyclerView,
    val the_toolbar: AppToolbarView,
    val flags: Int
) : ViewBinding {
    /**
     * Returns the root as a plain View, the type ViewBinding declares.
     */
    override fun getRoot(): View = rootView
}
