/*
 * Keeps a device list for a RecyclerView in two lists: every device in items and the shown subset
 * in filtered. Only filtered sets the item count and what each row binds. resetList copies all
 * items back into filtered.
 */
package app.controllers

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.brarolor.DeviceListItem

/** A device list that the typed name filters: [DeviceNameAdapter.filtered] is what it shows. */
class ControllerPresenter {
    val adapter = DeviceNameAdapter()

    /** Shows every device again. */
    fun resetList(notify: Boolean) {
        adapter.filtered.clear()
        adapter.filtered.addAll(adapter.items)
        // With notify false, the view is not told of the change, so it keeps showing the old rows
        // until something else notifies it.
        if (notify) adapter.notifyDataSetChanged()
    }
}

/** The device names: [items] all of them, [filtered] those shown. */
class DeviceNameAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<DeviceListItem>()
    val filtered = ArrayList<DeviceListItem>()

    override fun getItemCount(): Int = filtered.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = filtered[position].name
    }
}
