/*
 * Lists each entry of items as a bare TextView showing its toString text, with one view type and
 * no click handling.
 */
package app.devicedetail

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The device details' actions list (the sheet is never given actions). */
class ActionsAdapter(val listener: Any?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled from outside. Nothing here notifies the adapter of changes, so the caller must do
     * that.
     */
    val items = ArrayList<Any>()
    override fun getItemCount() = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].toString()
    }
}
