/*
 * An endless RecyclerView adapter for the carousel of saved remotes.
 */
package app.remoteselect.carousel

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import remotes.RemoteWrapper

/**
 * The carousel of saved remotes. It goes round without end: position [CENTER] is the first remote,
 * and a position maps back to a remote modulo the list size. A tap picks the remote.
 */
class DataAdapter(val items: List<RemoteWrapper>, private val onPick: (RemoteWrapper) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * floorMod keeps the index non-negative: with 3 items, position CENTER - 1 gives 2, the last
     * remote.
     */
    fun indexOf(position: Int) = Math.floorMod(position - CENTER, items.size)

    /**
     * With no items the count is 0, so indexOf is never asked to take a modulo by zero.
     */
    override fun getItemCount() = if (items.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(48, 24, 48, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val record = items[indexOf(position)]
        (holder.itemView as TextView).text = record.name
        holder.itemView.setOnClickListener { onPick(record) }
    }

    companion object {
        /**
         * This is Int.MAX_VALUE / 2, which leaves about a billion rows on each side for scrolling
         * either way.
         */
        const val CENTER = 1073741823
    }
}
