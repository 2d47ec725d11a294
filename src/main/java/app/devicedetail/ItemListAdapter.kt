/*
 * Renders each item as a clickable TextView showing its toString text. Every bind stores the row's
 * position as the view's tag and gives the view a fresh ClickDispatcher made from this adapter and
 * 0.
 */
package app.devicedetail

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list of rows to pick from; a row's tag is its index, and a pick goes to [selectionListener]. */
class ItemListAdapter(val items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun interface SelectionListener {
        fun onItemSelected(item: Any)
    }

    var selectionListener: SelectionListener? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).apply {
            text = items[position].toString()
            // Set again on every bind, so a recycled view always carries the index of the row it
            // now shows rather than its previous one.
            tag = position
            setOnClickListener(ClickDispatcher(this@ItemListAdapter, 0))
        }
    }
}
