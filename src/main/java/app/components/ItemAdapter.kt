package app.components

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import expandable.ComponentGroup
import android.view.View
import app.devicedetail.ClickDispatcher
import detailslist.DetailsItem
import links.DirectLink
import links.ProxiedLink

/**
 * The device details' expandable list of info groups: each group is a title row, followed by its
 * rows while expanded. Tapping a title expands or collapses the group.
 */
class ItemAdapter(val listener: ItemListener?) : RecyclerView.Adapter<ItemAdapter.Row>() {
    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    class Manager {
        val groups: MutableList<ComponentGroup> = ArrayList()
        var expanded = BooleanArray(0)
        fun rowCount(i: Int) = 1 + if (expanded[i]) groups[i].items.size else 0
    }

    val manager = Manager()
    val model get() = manager
    val host get() = listener

    /** The group and item ids a row's tag holds, or null when it holds none. */
    fun findItemIds(view: View): Pair<Int, Int>? = (view.tag as? Pair<*, *>)?.let { (g, i) ->
        if (g is Int && i is Int) g to i else null
    }

    override fun getItemCount() = manager.groups.indices.sumOf { manager.rowCount(it) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(32, 16, 32, 16)
    })

    override fun onBindViewHolder(holder: Row, position: Int) {
        var pos = position
        for (i in manager.groups.indices) {
            val group = manager.groups[i]
            if (pos == 0) {
                holder.text.text = group.title
                holder.text.tag = null
                holder.text.setOnClickListener {
                    manager.expanded[i] = !manager.expanded[i]
                    notifyDataSetChanged()
                }
                return
            }
            if (pos <= group.items.size && manager.expanded[i]) {
                holder.text.text = when (val item = group.items[pos - 1]) {
                    is DirectLink -> "${item.name}: ${item.link}"
                    is ProxiedLink -> "${item.name}: ${item.value}"
                    else -> item.toString()
                }
                // The row's tag names its group and item, which the row's click looks up.
                holder.text.tag = group.getItemId() to (group.items[pos - 1] as DetailsItem).getItemId()
                holder.text.setOnClickListener(ClickDispatcher(this, 2))
                return
            }
            pos -= manager.rowCount(i)
        }
    }
}
