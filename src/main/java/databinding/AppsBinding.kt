/*
 * Keeps the apps tab's root, its bar and the current-remote label; contentLayout is only another
 * name for scrollIndicator and returns the same object.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the apps tab: the apps bar with the current remote. */
class AppsBinding(private val rootView: View, val scrollIndicator: ConstraintLayout, val currentRemote: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The page content laid out below the top bar. */
    val contentLayout: ConstraintLayout get() = scrollIndicator
}
