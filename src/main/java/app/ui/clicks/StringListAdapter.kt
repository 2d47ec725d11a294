/*
 * Shows the strings in items as rows. Each row is inflated from item_string_list, its label is
 * checked for presence, and the result is wrapped in a StringListHolder. Binding sets the text,
 * then routes the user callbacks through the listener.
 */
package app.ui.clicks

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bravovik.SkyDERemote.R
import databinding.StringListItemBinding

class StringListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows are produced from this list in index order, and its size is the item count.
     */
    val items = ArrayList<String>()
    var listener: ItemListener? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_string_list, parent, false)
        val label = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.list_row_label)
        if (label == null) {
            val resourceName = view.resources.getResourceName(R.id.list_row_label)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val binding = StringListItemBinding(view as ConstraintLayout, label, 1)
        return StringListHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StringListHolder).apply {
            val item = items[position]
            with(binding) {
                (container as ConstraintLayout).tag = position
                val text = label as AppCompatTextView
                text.text = item
                // Direction and gravity are forced to left-to-right and left, whatever the layout
                // or locale sets.
                text.textDirection = View.TEXT_DIRECTION_LTR
                text.gravity = Gravity.LEFT
                // A non-null listener must be an ItemListDialogView, since its callbacks are read
                // from that type. The click handler captures the item bound at this moment, and a
                // rebind replaces it.
                listener?.let { listener ->
                    (listener as ItemListDialogView).userOnBindViewHolder?.invoke(binding, item)
                    (container as ConstraintLayout).setOnClickListener { listener.userOnItemClick?.invoke(binding, item) }
                }
            }
        }
    }
}
