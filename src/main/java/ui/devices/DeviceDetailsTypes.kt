/*
 * Shared types of the device-details sheet: a title-and-rows group for its list, and the
 * interfaces through which the adapter, the list, the drag handle and the presenter reach the
 * sheet.
 */
package ui.devices

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.components.ItemAdapter
import app.dismiss.DismissReason
import kotlinx.coroutines.CoroutineScope

/** A group of the device details: its title and rows (links). */
class ItemInfo(private val title: String?, private val items: List<Any>?) {
    fun title() = title
    fun items() = items
}

/** Hands actions to the device details (none are given). */
interface AdapterCallback

/** The device details' list of info groups. */
interface CompositePayload {
    val componentsAdapter: ItemAdapter?
}

/** What the sheet's drag handle and presenter need from it. */
interface DeviceEvents {
    val draggableParent: ConstraintLayout?
    val optionalContext: Context?
    val scope: CoroutineScope?
    fun onCloseClicked()
    fun onShown()
    fun applyConstraints()
    fun initViews()
    /**
     * This has an empty default body, so implementers override it only when they react to how the
     * sheet was dismissed.
     */
    fun onDismiss(reason: DismissReason) {}
}
