/*
 * Holds the device-details sheet's views as fields, handed in by the caller. Code reaches the
 * header, the action and component lists and the detail texts through these fields instead of
 * looking them up by id. getRoot hands back the root ConstraintLayout.
 */
package app.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.addtomodulesssss.views.DragHandleView

/** View binding of the device-details sheet (layout bottom_device_details_dialog). */
class BottomDeviceDetailsDialogBinding(
    private val rootView: ConstraintLayout,
    val headerButton: AppCompatImageView,
    val headerText: AppCompatTextView,
    val deviceActionsRv: RecyclerView,
    val actionsIcon: AppCompatImageView,
    val deviceComponentsRv: RecyclerView,
    val detailText: AppCompatTextView,
    val subDetailText: AppCompatTextView,
    val dragHandle: DragHandleView,
    val holdButton: AppCompatImageView,
) : ViewBinding {
    override fun getRoot() = rootView
}
