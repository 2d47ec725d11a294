/*
 * Adds a titled group of items to the device details dialog's component list, keeping the data,
 * the expanded flags and the view in step. The group goes first when the holder's value equals its
 * title, and last otherwise. A title that is already present is refused. After the list grows, the
 * expanded array is rebuilt, the adapter is told of the new rows, and the components list is made
 * visible.
 */
package ui.devices

import android.view.View
import app.devicedetails.BottomDeviceDetailsDialogView
import components.GroupItem
import app.databinding.BottomDeviceDetailsDialogBinding
import expandable.ComponentGroup
import app.holder.ScopedHolder

fun ScopedHolder.addGroup(data: ItemInfo) {
    val adapter = (dialogView as BottomDeviceDetailsDialogView?)?.componentsAdapter ?: return
    val title = data.title() ?: return
    val items = data.items() ?: return

    val newGroup = GroupItem(title, items)
    val userWantsToHeadForward = value == title

    val manager = adapter.manager
    val groups = manager.groups as ArrayList<ComponentGroup>

    val insertIndex = if (userWantsToHeadForward) 0 else groups.size

    if (groups.any { it.title == newGroup.title }) {
        println("Tried to add an already exists group!")
        return
    }
    println("Added a new group with the title: ${newGroup.title}")

    if (groups !is MutableList<*>) throw UnsupportedOperationException("The list cannot be modified directly")
    if (insertIndex < 0 || insertIndex > groups.size) throw IndexOutOfBoundsException("Insert index is out of bounds")

    groups.add(insertIndex, newGroup)

    val newExpanded = BooleanArray(groups.size)
    // Grows the flags by one slot, with the new group collapsed. For example, [a,b,c] with
    // insertIndex 1 becomes [a,false,b,c], because the second copy shifts the tail one place
    // right.
    System.arraycopy(manager.expanded, 0, newExpanded, 0, insertIndex)
    newExpanded[insertIndex] = false
    System.arraycopy(manager.expanded, insertIndex, newExpanded, insertIndex + 1, manager.expanded.size - insertIndex)
    manager.expanded = newExpanded

    // notify the adapter
    val groupPos = groups.indexOf(newGroup)
    var pos = 0
    // Adapter rows are flattened, so the group's first row comes after every row of the groups
    // before it.
    for (i in 0 until groupPos) {
        pos += manager.rowCount(i)
    }
    adapter.notifyItemInserted(pos)
    adapter.notifyItemRangeChanged(pos, adapter.itemCount - pos)

    // make sure the components list is shown
    (adapter.listener as BottomDeviceDetailsDialogView?)?.let {
        val componentsRv = (it.binding as BottomDeviceDetailsDialogBinding).deviceComponentsRv
        if (componentsRv.visibility == View.VISIBLE) return
        componentsRv.visibility = View.VISIBLE
    }
}
