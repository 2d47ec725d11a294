package app.scan.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.brarolor.ConnectionManager
import app.ui.clicks.ClickRouter
import com.bravovik.SkyDERemote.R
import databinding.RootAndScanRowBinding
import devices.DeviceEntry

/**
 * Adapter for scan results. selectedPosition marks the one row that shows the progress bar instead
 * of the icon.
 */
class ScanResultsAdapter(private val presenter: ConnectionManager?) : RecyclerView.Adapter<ItemHolder>() {

    val items: ArrayList<DeviceEntry> = ArrayList()
    var isLoading = false

    private val clickListener = ClickRouter(this, 6)
    var selectedPosition: Int? = null

    /**
     * Returns null, with no change, when there is no scan dialog or recycler view, when index is
     * already selected, or when index is out of range. Otherwise the visible holder switches to
     * progress, the one selected before back to its icon, and the index becomes the selection.
     */
    fun selectItem(index: Int) : DeviceEntry? {
        val dialog = presenter?.getScanDialog() ?: return null
        val recyclerView = dialog.binding?.itemsRv ?: return null
        // selecting the already selected position again does nothing
        val lastSelectedPosition = selectedPosition
        if (lastSelectedPosition != null) {
            if (index == lastSelectedPosition)
                return null
        }
        val item = items.getOrNull(index) ?: return null

        // The row selected before goes back to its icon.
        if (lastSelectedPosition != null) (recyclerView.findViewHolderForAdapterPosition(lastSelectedPosition) as? ItemHolder)?.let { bindStatus(it, true) }
        (recyclerView.findViewHolderForAdapterPosition(index) as? ItemHolder)?.let { bindStatus(it, false) }
        selectedPosition = index
        return item
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        // All rows share one listener, so the row position is kept on the view's tag.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(clickListener)
        holder.binding.nameTv.text = item.name
        // Recycled holders are rebound here, so only the selected row keeps the progress state.
        bindStatus(holder, selectedPosition != position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scan_result, parent, false)
        // id of the first required view that is missing from the layout
        var missingId = R.id.scanItemContainer
        // The first two lookups only check that the views exist; they are not passed to the
        // binding.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.scanItemContainer) != null) {
            missingId = R.id.scanItemContent
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.scanItemContent) != null) {
                missingId = R.id.scanItemIcon
                val iv = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.scanItemIcon)
                if (iv != null) {
                    val root = view as ConstraintLayout
                    missingId = R.id.scanItemProgress
                    val statusPb = ViewBindings.findChildViewById<ProgressBar>(view, R.id.scanItemProgress)
                    if (statusPb != null) {
                        missingId = R.id.list_row_label
                        val nameTv = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.list_row_label)
                        if (nameTv != null) {
                            return ItemHolder(RootAndScanRowBinding(root, iv, statusPb, nameTv, 6))
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Exactly one of the two views is visible: true shows the icon and hides the progress bar,
     * false does the reverse.
     */
    fun bindStatus(viewHolder: ItemHolder, showIcon: Boolean) {
        viewHolder.binding.iv.visibility = if (showIcon) View.VISIBLE else View.GONE
        viewHolder.binding.statusPb.visibility = if (showIcon) View.GONE else View.VISIBLE
    }


}
