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
import databinding.ItemListDialogBinding
import dialog.DialogViewBase
import app.touch.HoldTouchListener

/**
 * Dialog listing strings. It serves as the adapter's listener, and its bind hook runs for every
 * row.
 */
class ItemListDialogView(context: Context) : DialogViewBase(context), ItemListener {

    override var dismissOnTap: Boolean = true
    override val crashUniqueIdentifier: String
        get() = "cldv"

    var userOnItemClick: ((ViewBinding, Any) -> Unit)? = null
    var userOnBindViewHolder: ((ViewBinding, Any) -> Unit)? = null

    var adapter: StringListAdapter = StringListAdapter()

    val touchListener = HoldTouchListener(CallbackLambda(this, 4))

    val clickListener = ClickRouter(context, 1)

    override fun createBinding(): ViewBinding {
        val view = View.inflate(context, 2131558487, this)
        // Each lookup first sets missingId, so the error names the first absent view among the
        // seven checked in order.
        var missingId = 2131362056
        val overlay = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362056)
        if (overlay != null) {
            missingId = 2131362345
            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, 2131362345)
            if (recycler != null) {
                missingId = 2131362423
                val closeButton = ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131362423)
                if (closeButton != null) {
                    missingId = 2131362607
                    val footer = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362607)
                    if (footer != null) {
                        missingId = 2131362608
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362608) != null) {
                            missingId = 2131362661
                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362661) != null) {
                                missingId = 2131362827
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362827) != null) {
                                    // Reached only when every required view exists. Otherwise
                                    // control falls through to the throw below.
                                    return ItemListDialogBinding(view as ConstraintLayout, overlay, recycler, closeButton, footer)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun prepareLayout() {
        (binding as ItemListDialogBinding).recycler.adapter = adapter
        // The adapter casts its listener to this class when binding, so only this dialog type may
        // be set here.
        adapter.listener = this
        (binding as ItemListDialogBinding).recycler.layoutManager = LinearLayoutManager(context)
        val overlay: View = (binding as ItemListDialogBinding).overlay
        // Overlay and footer share one touch listener, so holding either one triggers the same
        // callback.
        val listener = touchListener
        overlay.setOnTouchListener(listener)
        (binding as ItemListDialogBinding).footer.setOnTouchListener(listener)
        (binding as ItemListDialogBinding).closeButton.setOnClickListener(clickListener)
    }
}
