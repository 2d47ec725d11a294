/*
 * The adapter for the remote's floating list. Each DeviceListItem becomes a plain TextView showing
 * its name, and the row at selectedPosition is bound as selected. addItem keeps selectedPosition
 * on the same item when rows are inserted before it.
 */
package features

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.DeviceListItem
import tasks.EndFeatureDetector

/** The remote's floating list: one row an entry, the picked one marked. */
class FeatureAdapter(val features: Any, val recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<DeviceListItem>()
    var selectedPosition = 0
    var expandState: EndFeatureDetector? = null

    /** Adds [item] at [position] (the end when -1); a [selected] one becomes the pick. */
    fun addItem(item: DeviceListItem, selected: Boolean, position: Int = -1) {
        val at = if (position < 0) items.size else position
        items.add(at, item)
        // Inserting at or before the pick shifts the pick down one. Example: with [B] and B picked
        // at 0, adding C at 0 gives [C, B] and moves the pick to 1. The size check leaves the pick
        // at 0 when the first row goes into an empty list, so that row shows as selected.
        if (selected) selectedPosition = at else if (at <= selectedPosition && items.size > 1) selectedPosition++
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).apply {
            text = items[position].name
            isSelected = position == selectedPosition
        }
    }
}
