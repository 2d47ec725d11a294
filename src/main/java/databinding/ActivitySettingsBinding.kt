/*
 * Inflates the settings layout and keeps its list and toolbar for the screen; getRoot gives the
 * view to show.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.viewsused.AppToolbarView

/** Binding of the settings screen (activity_settings). */
class ActivitySettingsBinding(
    private val rootView: ConstraintLayout,
    val rvList: RecyclerView,
    val toolbar: AppToolbarView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ActivitySettingsBinding {
            // Inflated with no parent and attachToRoot false, so the view comes back detached and
            // the caller adds it; the cast needs a ConstraintLayout as the layout's top element,
            // or it throws.
            val root = inflater.inflate(R.layout.activity_settings, null, false) as ConstraintLayout
            return ActivitySettingsBinding(root, root.findViewById(R.id.rvList), root.findViewById(R.id.toolbar))
        }
    }
}
