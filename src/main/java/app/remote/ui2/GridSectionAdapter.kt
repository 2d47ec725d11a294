/*
 * Inserts section header rows between the items of a ChoiceGridAdapter and shows both in one grid
 * RecyclerView. Headers are kept in itemsByPosition, keyed by adapter position, and every other
 * position maps back to a data index by subtracting the headers at or before it. Each change
 * reported by the data adapter is forwarded as a full refresh, and the grid's span lookup is
 * replaced at construction. Header rows use view type -1 and a holder this class inflates, while
 * all other rows are created and bound by the data adapter.
 */
package app.remote.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.bindings.ItemBinding
import app.choicegrid.BindingHolder
import app.remote.strip.ChoiceGridAdapter
import com.bravovik.SkyDERemote.R

class GridSectionAdapter(
    recycleView: RecyclerView,
    val dataSource: ChoiceGridAdapter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Maps adapter positions to headers; a key here marks that position as a header row rather
     * than a data item.
     */
    val itemsByPosition = HashMap<Int, SectionHeader>()

    /**
     * When false the adapter reports zero rows, hiding headers and data alike without clearing
     * either.
     */
    var visible: Boolean = true

    init {
        // Whatever range changed in dataSource, the whole sectioned list is refreshed, since
        // inserted or removed items move every later adapter position.
        dataSource.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                notifyDataSetChanged()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                notifyDataSetChanged()
            }

            override fun onChanged() {
                super.onChanged()
                notifyDataSetChanged()
            }
        })
        // The RecyclerView must already have a GridLayoutManager, or this cast throws
        // ClassCastException.
        val manager = recycleView.layoutManager as GridLayoutManager
        manager.spanSizeLookup = SectionSpanSizeLookup(this, manager)
    }

    /**
     * Returns -1 for a header position; otherwise subtracts one for each header whose
     * sectionedPosition is at or before position. With headers at 0 and 4 and position 5, off
     * becomes -2 and data index 3 is returned.
     */
    fun convertPosition(position: Int): Int {
        return if (itemsByPosition.containsKey(position)) {
            -1
        } else {
            var headers = itemsByPosition.keys.sorted()
            var off = 0
            for (i in headers) {
                // The loop stops at the first later header, so headers sorted by key must also
                // ascend in sectionedPosition.
                if (checkNotNull(itemsByPosition[i]).sectionedPosition <= position) {
                    off--
                } else {
                    break
                }
            }
            position + off
        }
    }

    override fun getItemCount(): Int {
        // Data items plus headers; 3 items with 2 headers gives 5 rows.
        return if (visible) dataSource.items.size + itemsByPosition.size else 0
    }

    /**
     * Headers get type -1, and any other row uses its converted data index as its view type, which
     * goes to dataSource.onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemsByPosition.containsKey(position)) {
            -1
        } else {
            convertPosition(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder must be a BindingHolder, since both kinds of row are created as one.
        holder as BindingHolder<*>
        val binding = holder.binding
        if (binding is ItemBinding) {
            // An ItemBinding holder is treated as a header, so a header position missing from
            // itemsByPosition throws IllegalStateException here.
            val sectionHeader = checkNotNull(itemsByPosition[position])
            binding.titleView.text = sectionHeader.title
        } else {
            dataSource.bindItem(
                holder as BindingHolder<ViewBinding>,
                convertPosition(position)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type -1 is a section header row
        return if (viewType == -1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.grid_section_header, parent, false)
            // Throws NullPointerException naming the resource when the header layout lacks
            // list_title.
            val titleView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.list_title)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.list_title)
                )
            val layout = view as ConstraintLayout
            BindingHolder(ItemBinding(layout, titleView))
        } else {
            dataSource.onCreateViewHolder(parent, viewType)
        }
    }
}
