/*
 * An in-layout bottom sheet rather than a window dialog: showIn adds it to a ConstraintLayout,
 * setStatus and setError rewrite its status row, and dismiss removes it and notifies
 * dialogDidDismissed. The list gets rows only after attachAdapter. ClickRouter kind 6 reaches
 * callback by walking up from a row to this view.
 */
package app.ui.clicks

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bravovik.SkyDERemote.R

/**
 * The bottom dialog of the TV scan: a title, a status line (progress or icon, and a text), the
 * list of found TVs and a close button.
 */
class BottomChoiceDialog(context: Context) : ConstraintLayout(context) {

    class Binding(
        private val rootView: ConstraintLayout, val titleTv: TextView, val statusTv: TextView,
        val statusIv: ImageView, val statusPb: ProgressBar, val itemsRv: RecyclerView,
        val contentView: View, val closeTv: TextView
    ) : ViewBinding {
        override fun getRoot(): ConstraintLayout = rootView
    }

    val binding: Binding
    /** The presenter of the dialog (app.brarolor.ConnectionManager). */
    var callback: Any? = null
    var isDismissOnTap = false
    var dialogDidDismissed: ((BottomChoiceDialog) -> Unit)? = null
    /** Dimension resource of the list's first height. */
    var initialHeight = 0

    init {
        // With this as the root, the layout's views are attached to the dialog, so view is the
        // dialog itself and findViewById searches its children.
        val view = View.inflate(context, R.layout.dialog_scan, this)
        binding = Binding(
            this, view.findViewById(R.id.scanTitleTv), view.findViewById(R.id.scanStatusTv),
            view.findViewById(R.id.scanStatusIv), view.findViewById(R.id.scanStatusPb),
            view.findViewById(R.id.scanItemsRv), view.findViewById(R.id.scanContentView),
            view.findViewById(R.id.scanCloseTv)
        )
        tag = TAG
        setBackgroundResource(R.color.dialogBackground)
        // Setting a listener also makes the dialog clickable, so taps on it never fall through to
        // views beneath, even when isDismissOnTap is off.
        setOnClickListener { if (isDismissOnTap) dismiss() }
    }

    fun attachAdapter(adapter: RecyclerView.Adapter<*>) {
        binding.itemsRv.layoutManager = LinearLayoutManager(context)
        binding.itemsRv.adapter = adapter
    }

    fun showIn(parent: ConstraintLayout, populateRecyclerView: Boolean, onShown: () -> Unit) {
        // Full width, wrap-content height, with the bottom tied to the parent's bottom, so the
        // sheet sits at the bottom and grows upward.
        parent.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = LayoutParams.PARENT_ID
        })
        // initialHeight holds a dimension resource id, so 0 means unset and the list keeps its own
        // minimum height.
        if (populateRecyclerView && initialHeight != 0) {
            binding.itemsRv.minimumHeight = resources.getDimensionPixelSize(initialHeight)
        }
        binding.contentView.isVisible = true
        onShown()
    }

    /** Shows [text] with a progress bar when [loading], else with [icon] at the [iconSize] dimension. */
    fun setStatus(loading: Boolean, text: String, iconSize: Int, icon: Int) {
        binding.statusTv.text = text
        binding.statusPb.isVisible = loading
        binding.statusIv.isVisible = !loading
        // The icon is set even while loading, so it is in place once a later call hides the
        // progress bar.
        binding.statusIv.setImageResource(icon)
        binding.statusIv.layoutParams.width = resources.getDimensionPixelSize(iconSize)
        binding.statusIv.layoutParams.height = resources.getDimensionPixelSize(iconSize)
    }

    fun setError(error: Throwable) {
        // Falls back to toString when the throwable has no message, so the status text is never
        // null.
        setStatus(false, error.localizedMessage ?: error.toString(), R.dimen.scan_icon, R.drawable.nulldrawable)
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
        dialogDidDismissed?.invoke(this)
    }

    companion object {
        const val TAG = "scan_dialog"
    }
}
