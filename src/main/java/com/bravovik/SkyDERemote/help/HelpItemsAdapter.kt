/*
 * Binds two kinds of help item, showing each title with the first expanded entry's text and action
 * beneath it. Open rows are tracked by position in a set the adapter owns, so the open state lives
 * outside the recycled holders and survives rebinding.
 */
package com.bravovik.SkyDERemote.help

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravovik.SkyDERemote.help.objs.DBHelpItem
import com.bravovik.SkyDERemote.help.objs.ExpandedHelpItem
import helpitems.ExternalVolumeHelpItem

/**
 * The help list: each item shows its title; a tap on it opens its expanded text and action button,
 * and the action (or another tap on the title) closes it again.
 */
class HelpItemsAdapter(val items: List<Any>) : RecyclerView.Adapter<HelpItemsAdapter.Holder>() {
    private val open = HashSet<Int>()

    /**
     * Builds its three views in code, and the same holder is reused across positions.
     */
    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val title = TextView(row.context)
        val desc = TextView(row.context)
        val action = Button(row.context)

        init {
            row.orientation = LinearLayout.VERTICAL
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            row.addView(title)
            row.addView(desc)
            row.addView(action)
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LinearLayout(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Anything that isn't a DBHelpItem is cast to ExternalVolumeHelpItem, and the cast throws
        // for any other type.
        val (title, expanded) = when (item) {
            is DBHelpItem -> item.title to item.items
            else -> (item as ExternalVolumeHelpItem).title to item.items
        }
        // Only the first expanded entry is shown. A null or empty list leaves the text and the
        // action blank.
        val entry: ExpandedHelpItem? = expanded?.firstOrNull()
        holder.title.text = title
        holder.desc.text = entry?.desc
        holder.action.text = entry?.action
        val shown = if (position in open) View.VISIBLE else View.GONE
        holder.desc.visibility = shown
        holder.action.visibility = shown
        val toggle = View.OnClickListener {
            // remove returns false when the row was closed, so the same tap either closes or opens
            // it. notifyItemChanged then rebinds the row to apply the new visibility.
            if (!open.remove(position)) open.add(position)
            notifyItemChanged(position)
        }
        holder.title.setOnClickListener(toggle)
        holder.action.setOnClickListener(toggle)
    }
}
