package app.ui.clicks

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.bravovik.SkyDERemote.R
import databinding.StringListItemBinding

/**
 * Rows of any items for ItemListPopupView: each row shows the item's text, goes to the popup's
 * bind hook, and a tap on it is reported to the popup's item-click hook.
 */
class ItemAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<StringListHolder>() {

    val items = ArrayList<Any>()
    var listener: ItemAdapterListener? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringListHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_string_list, parent, false)
        return StringListHolder(StringListItemBinding(view, view.findViewById(R.id.list_row_label), 0))
    }

    override fun onBindViewHolder(holder: StringListHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        (binding.label as TextView).text = item.toString()
        val popup = listener as? ItemListPopupView ?: return
        popup.userOnBindViewHolder?.invoke(binding, item)
        binding.container.setOnClickListener { popup.userOnItemClick?.invoke(binding, item) }
    }
}
