/*
 * Builds an alert on top of BaseDialogView. setContent fills the inflated binding and wires the
 * buttons, while the overrides supply the view's size and its animations. The card, which is the
 * root's first child, is shrunk to 0.9 in prepareForAnimation and grown back to full size in
 * animateIn. runAnimation fades the whole view out before running its callback.
 */
package alert

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.AlertDialogBinding
import ui.dialog.BaseDialogView

/**
 * The in-layout alert dialog: an icon, a title, a message and up to two buttons. A button press
 * hands the dialog to its listener; with no listener the press only closes it.
 */
open class AlertDialogView(context: Context) : BaseDialogView(context) {

    var positiveListener: ((AlertDialogView) -> Unit)? = null
    var negativeListener: ((AlertDialogView) -> Unit)? = null

    override val crashUniqueIdentifier: String get() = "alert"

    /**
     * The cast holds because createBinding always makes an AlertDialogBinding.
     */
    val alertBinding: AlertDialogBinding get() = binding as AlertDialogBinding

    override fun createBinding(): AlertDialogBinding = AlertDialogBinding.inflate(this)

    fun setContent(title: Int?, icon: Int?, message: Int?, positiveText: Int?, negativeText: Int?) {
        with(alertBinding) {
            // A null id hides the view. A non-null id only sets the text and leaves the view's
            // visibility as it already was.
            if (title != null) titleTV.setText(title) else titleTV.visibility = View.GONE
            if (icon != null) iconIV.setImageResource(icon) else iconIV.visibility = View.GONE
            if (message != null) messageTV.setText(message) else messageTV.visibility = View.GONE
            // The positive button is always visible. A null text keeps the label from the layout.
            if (positiveText != null) positiveBtn.setText(positiveText)
            if (negativeText != null) negativeBtn.setText(negativeText)
            // The button shows if either a listener or a text is present. To get a button with a
            // listener but no text, set negativeListener before calling this.
            negativeBtn.visibility = if (negativeListener != null || negativeText != null) View.VISIBLE else View.GONE
            // invoke on a listener returns Unit, never null, so close() runs only when no listener
            // is set. A listener must close the dialog itself.
            positiveBtn.setOnClickListener { positiveListener?.invoke(this@AlertDialogView) ?: close() }
            negativeBtn.setOnClickListener { negativeListener?.invoke(this@AlertDialogView) ?: close() }
        }
        // The click listener on the whole view is attached here, so background taps are handled
        // only once setContent has run.
        setOnClickListener { dismissOnTapIfEnabled() }
    }

    /** Closes the dialog with its animation. */
    fun close() = dismiss()

    override fun prepareLayout() {
        // Fills the parent ConstraintLayout in both directions, so the view covers the whole
        // screen behind the card.
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun prepareForAnimation() {
        // getChildAt(0) is null when the root has no children, and then both scale settings are
        // skipped.
        alertBinding.root.getChildAt(0)?.scaleX = 0.9f
        alertBinding.root.getChildAt(0)?.scaleY = 0.9f
    }

    override fun animateIn(callback: Runnable) {
        // When there is no card, the callback runs at once, so the caller's sequence still
        // continues.
        val card = alertBinding.root.getChildAt(0) ?: return callback.run()
        // Grows the card from the 0.9 set in prepareForAnimation back to 1 over 200 ms. The
        // callback runs when the animation ends.
        card.animate().scaleX(1f).scaleY(1f).setDuration(200L).withEndAction(callback).start()
    }

    override fun runAnimation(callback: Runnable) {
        // Fades the whole view, not only the card, to transparent over 150 ms.
        animate().alpha(0f).setDuration(150L).withEndAction(callback).start()
    }

    /**
     * Both orientations use the same layout, so both hooks are empty.
     */
    override fun setLandscapeLayout() {}

    override fun setPortraitLayout() {}
}
