/*
 * Shows a list in an animated popup. createBinding inflates bottom_item_list_popup and needs three
 * children (overlay, recycler and title) to build an ItemListPopupBinding. prepareLayout attaches
 * an ItemAdapter with this view as its listener and a vertical LinearLayoutManager, and gives only
 * the overlay a touch handler, because this popup has no close button or footer.
 */
package app.ui.clicks

import app.connection.ui.CallbackLambda
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bravovik.SkyDERemote.R
import databinding.ItemListPopupBinding
import app.popup.AnimatedPopupView
import app.touch.HoldTouchListener

class ItemListPopupView(context: Context) : AnimatedPopupView<ViewBinding>(context), ItemAdapterListener {
    override var dismissOnTap: Boolean = true
    override val crashUniqueIdentifier: String
        get() = "bscldv"
    /**
     * prepareLayout attaches the instance held here at that time; a later replacement is not wired
     * to the recycler.
     */
    var adapter = ItemAdapter()
    var userOnBindViewHolder: ((ViewBinding, Any) -> Unit)? = null

    var userOnItemClick: ((ViewBinding, Any) -> Unit)? = null

    val touchListener = HoldTouchListener(CallbackLambda(this, 3))

    override fun createBinding(): ViewBinding {
        val view = View.inflate(context, R.layout.bottom_item_list_popup, this)
        // Each lookup first records its ID, so if only list_title is absent, the exception names
        // list_title.
        var missingId = R.id.list_overlay
        val overlay = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.list_overlay)
        if (overlay != null) {
            missingId = R.id.list_recycler
            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_recycler)
            if (recycler != null) {
                missingId = R.id.list_title
                val title = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.list_title)
                if (title != null) {
                    return ItemListPopupBinding(view as ConstraintLayout, overlay, recycler, title)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun prepareLayout() {
        (binding as ItemListPopupBinding).recycler.adapter = adapter
        adapter.listener = this
        (binding as ItemListPopupBinding).recycler.layoutManager = LinearLayoutManager(context)
        (binding as ItemListPopupBinding).overlay.setOnTouchListener(touchListener)
    }
}
