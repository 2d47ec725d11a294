/*
 * Shows a list of strings in a dialog view. createBinding inflates dialog_item_list and checks
 * each required child in turn, throwing if one is absent. prepareLayout, which needs that binding
 * to be an ItemListDialogBinding, attaches a StringListAdapter with a vertical LinearLayoutManager
 * and wires the touch and click handlers. The view registers itself as the adapter's listener, so
 * binding and clicking rows call back into the userOnBindViewHolder and userOnItemClick set by
 * callers.
 */
package app.ui.clicks

import app.connection.ui.CallbackLambda
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bravovik.SkyDERemote.R
import databinding.ItemListDialogBinding
import dialog.DialogViewBase
import app.touch.HoldTouchListener

class ItemListDialogView(context: Context) : DialogViewBase(context), ItemListener {

    override var dismissOnTap: Boolean = true
    override val crashUniqueIdentifier: String
        get() = "cldv"

    /**
     * These are called by StringListAdapter with the row binding and the item string:
     * userOnItemClick when a row is clicked and userOnBindViewHolder when a row is bound. Leaving
     * either one null makes that step do nothing.
     */
    var userOnItemClick: ((ViewBinding, Any) -> Unit)? = null
    var userOnBindViewHolder: ((ViewBinding, Any) -> Unit)? = null

    /**
     * prepareLayout attaches whatever instance is here at that moment. Assigning a new adapter
     * afterwards neither puts it on the recycler nor sets its listener.
     */
    var adapter: StringListAdapter = StringListAdapter()

    /**
     * This single instance is shared by the overlay and the footer.
     */
    val touchListener = HoldTouchListener(CallbackLambda(this, 4))

    val clickListener = ClickRouter(context, 1)

    override fun createBinding(): ViewBinding {
        val view = View.inflate(context, R.layout.dialog_item_list, this)
        // missingId always holds the ID about to be looked up, so a failure names the first absent
        // view. For example, if list_recycler is absent, the message names list_recycler.
        var missingId = R.id.list_overlay
        val overlay = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.list_overlay)
        if (overlay != null) {
            missingId = R.id.list_recycler
            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_recycler)
            if (recycler != null) {
                missingId = R.id.list_close
                val closeButton = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.list_close)
                if (closeButton != null) {
                    missingId = R.id.list_footer
                    val footer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.list_footer)
                    if (footer != null) {
                        missingId = R.id.list_footer_text
                        // The footer text, header and title are only checked for presence; none of
                        // them is kept in the binding.
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.list_footer_text) != null) {
                            missingId = R.id.list_header
                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.list_header) != null) {
                                missingId = R.id.list_title
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.list_title) != null) {
                                    return ItemListDialogBinding(view as ConstraintLayout, overlay, recycler, closeButton, footer)
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun prepareLayout() {
        (binding as ItemListDialogBinding).recycler.adapter = adapter
        // Without this link, the adapter's bind step would skip both user callbacks.
        adapter.listener = this
        (binding as ItemListDialogBinding).recycler.layoutManager = LinearLayoutManager(context)
        val overlay: View = (binding as ItemListDialogBinding).overlay
        val listener = touchListener
        overlay.setOnTouchListener(listener)
        (binding as ItemListDialogBinding).footer.setOnTouchListener(listener)
        (binding as ItemListDialogBinding).closeButton.setOnClickListener(clickListener)
    }
}
