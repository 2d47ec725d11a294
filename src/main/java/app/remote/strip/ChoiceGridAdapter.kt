/*
 * A RecyclerView adapter that shows each SortableItem's id in a plain TextView cell.
 */
package app.remote.strip

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.choicegrid.BindingHolder

/** The bank's grid of items; a tap hands the item to [onItemClick]. */
class ChoiceGridAdapter(private val onItemClick: (SortableItem) -> Unit) : RecyclerView.Adapter<BindingHolder<ViewBinding>>() {
    var items: MutableList<SortableItem> = ArrayList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ViewBinding> {
        val cell = TextView(parent.context)
        // The binding's root is just the cell made here, so bindItem can cast it back to TextView.
        return BindingHolder(ViewBinding { cell })
    }

    /**
     * Binding is delegated to bindItem, which sets the cell's text and its click listener.
     */
    override fun onBindViewHolder(holder: BindingHolder<ViewBinding>, position: Int) = bindItem(holder, position)

    fun bindItem(holder: BindingHolder<ViewBinding>, position: Int) {
        val item = items[position]
        (holder.binding.root as TextView).text = item.id
        // The listener captures the item itself, so a tap reports the item the cell was last bound
        // to.
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }
}
