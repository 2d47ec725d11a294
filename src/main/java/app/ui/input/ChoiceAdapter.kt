/*
 * Builds its image cells in code, with no layout file, and keeps one selected position: binding
 * frames the selected cell, and a tap moves the selection, redraws every cell and reports the
 * entry.
 */
package app.ui.input

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.brarolor.DeviceListItem

/** The grid of a ChoiceController: each entry's image, the selected one framed; a tap selects. */
class ChoiceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<DeviceListItem> = emptyList()
    var selectedIndex: Int? = null
    /** Told of each tap's entry. */
    var onPick: ((DeviceListItem) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 64 dp in pixels; at density 2.0 a cell is 128 px square, with 16 px padding.
        val size = (64 * parent.resources.displayMetrics.density).toInt()
        val image = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(size, size)
            setPadding(size / 8, size / 8, size / 8, size / 8)
        }
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = holder.itemView as ImageView
        image.setImageResource(items[position].img)
        image.contentDescription = items[position].name
        image.setBackgroundColor(if (position == selectedIndex) Color.parseColor("#FFFFA000") else Color.TRANSPARENT)
        image.setOnClickListener {
            // The position is read at tap time, because one captured at bind time can be stale
            // once the list has changed.
            val picked = holder.bindingAdapterPosition
            selectedIndex = picked
            // Every row is redrawn, because both the old and the new selected cell change their
            // frame.
            notifyDataSetChanged()
            onPick?.invoke(items[picked])
        }
    }
}
