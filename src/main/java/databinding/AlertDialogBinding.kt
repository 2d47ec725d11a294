/*
 * Inflates the alert layout into a given parent and keeps its icon, title, message and two buttons
 * for the alert view to fill.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.R

/** Binding of the in-layout alert dialog, layout dialog_alert. */
class AlertDialogBinding(
    private val rootView: ConstraintLayout,
    val iconIV: ImageView,
    val titleTV: TextView,
    val messageTV: TextView,
    val positiveBtn: TextView,
    val negativeBtn: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(parent: ConstraintLayout): AlertDialogBinding {
            // When a parent is given, View.inflate attaches the layout to that parent and returns
            // the parent itself, so root is parent and the ids below are looked up inside it.
            val root = View.inflate(parent.context, R.layout.dialog_alert, parent) as ConstraintLayout
            return AlertDialogBinding(
                root,
                root.findViewById(R.id.alertIcon),
                root.findViewById(R.id.alertTitle),
                root.findViewById(R.id.alertMessage),
                root.findViewById(R.id.positiveBtn),
                root.findViewById(R.id.negativeBtn)
            )
        }
    }
}
