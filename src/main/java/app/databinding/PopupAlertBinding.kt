/*
 * Gives the alert popup's icon, message and single button as typed fields. getRoot narrows
 * ViewBinding's View return type to ConstraintLayout.
 */
package app.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the alert popups (layout popup_alert): an icon, a message and one button. */
class PopupAlertBinding(
    private val rootView: ConstraintLayout,
    val icon: AppCompatImageView,
    val message: AppCompatTextView,
    val button: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
