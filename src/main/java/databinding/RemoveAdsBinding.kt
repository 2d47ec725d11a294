/*
 * Inflates the remove-ads layout and keeps its illustration, description, status line, actions
 * container and two views that may be absent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.R

/** Binding of the remove-ads screen, layout activity_remove_ads. */
class RemoveAdsBinding(
    private val rootView: ConstraintLayout,
    val illuIV: ImageView,
    val topView: View?,
    val descriptionTV: TextView,
    val statusTv: TextView,
    val actionButton: Button?,
    val actionsContainer: LinearLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * JvmStatic, so Java code can call RemoveAdsBinding.inflate directly.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RemoveAdsBinding {
            val root = inflater.inflate(R.layout.activity_remove_ads, null, false) as ConstraintLayout
            // topView and actionButton are typed nullable, so a failed lookup there is kept as
            // null; the other fields are typed non-null.
            return RemoveAdsBinding(
                root,
                root.findViewById(R.id.illuIV),
                root.findViewById(R.id.topView),
                root.findViewById(R.id.descriptionTV),
                root.findViewById(R.id.statusTv),
                root.findViewById(R.id.actionButton),
                root.findViewById(R.id.actionsContainer)
            )
        }
    }
}
