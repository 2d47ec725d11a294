/*
 * Base for dialogs that are added as children of a ConstraintLayout rather than shown as windows.
 * show can disable the parent's other children and add a dim overlay, then adds the view invisible
 * and posts a DialogRunnable to lay it out and animate it in. dismiss runs the exit animation
 * unless told not to. removeSelf then re-enables the siblings, fades the overlay, detaches the
 * view and fires the dismissal hooks in order. A shared counter of open dialogs raises each new
 * one's elevation.
 */
package ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.bravovik.SkyDERemote.R
import utils.ensureViewId
import utils.setChildrenEnabled

abstract class BaseDialogView(context: Context) : ConstraintLayout(context) {
    companion object {
        @JvmField
        var instanceCount: Int = 0

        /**
         * Puts [action] on the button at [position] of the alert that [request] builds (0 the
         * positive button, any other the negative one, which then shows); [dismiss] closes the
         * alert before the action runs.
         */
        @JvmStatic
        fun addAction(request: dialog.DialogRequest, dismiss: Boolean, action: Runnable, position: Int) {
            val listener: (alert.AlertDialogView) -> Unit = { if (dismiss) it.close(); action.run() }
            if (position == 0) request.dialog.positiveListener = listener
            else request.dialog.negativeListener = listener.also { request.dialog.alertBinding.negativeBtn.visibility = View.VISIBLE }
        }
    }

    /**
     * createBinding runs from the base constructor, before the subclass's own properties are
     * initialized, so it must not depend on them.
     */
    open val binding: ViewBinding = createBinding()
    open var lockOtherViews = false
    open var dismissOnTap = false
    var dimBehind = false
    var dialogDidDismissed: (() -> Unit)? = null
    abstract fun createBinding(): ViewBinding

    abstract fun prepareLayout()

    abstract fun animateIn(callback: Runnable)

    abstract fun setLandscapeLayout()

    abstract fun setPortraitLayout()

    abstract fun prepareForAnimation()

    abstract fun runAnimation(callback: Runnable)
    abstract val crashUniqueIdentifier: String

    init {
        tag = 3035
        // The counter goes up before the elevation is computed, so the first dialog sits at the
        // base dimension plus 2, and the second at plus 4.
        instanceCount++
        // each newer dialog is raised above the ones already shown
        translationZ = resources.getDimension(R.dimen.dialog_base_translation_z) + instanceCount + instanceCount
    }

    fun show(parentView: ConstraintLayout, lockOtherViews: Boolean = true, dimBehind: Boolean = false, callback: ((BaseDialogView) -> Unit)? = null) {
        Firebase.crashlytics.log("$crashUniqueIdentifier: pop")
        this.lockOtherViews = lockOtherViews
        if (lockOtherViews) parentView.setChildrenEnabled(false)
        this.dimBehind = dimBehind
        if (dimBehind) {
            val overlay = View(parentView.context).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                ensureViewId(this)
                setBackgroundColor(Color.BLACK)
                tag = "dim_overlay_view"
                alpha = 0f
                isClickable = false
            }
            // The dialog is not yet a child here, so indexOfChild gives -1 and the overlay is
            // appended at the end. The dialog is added after it and therefore draws above it.
            parentView.addView(overlay, parentView.indexOfChild(this))
            overlay.animate().alpha(0.2f).setDuration(300L).start()
        }

        ensureViewId(this)
        prepareLayout()

        parentView.addView(this)
        alpha = 0f
        // Posting defers the orientation layout and entrance animation until the view has been
        // attached and laid out.
        binding.root.post(DialogRunnable(this, callback))
    }

    fun dismiss(animated: Boolean = true, callback: Runnable? = null) {
        // The count is clamped so that repeated dismissals never drive it below zero.
        instanceCount = (instanceCount - 1).coerceAtLeast(0)
        Firebase.crashlytics.log("$crashUniqueIdentifier: dismiss")
        if (!animated) {
            removeSelf(callback)
        } else runAnimation { removeSelf(callback) }
    }

    fun removeDimOverlay() {
        val parentView = parent as? ViewGroup ?: return
        val overlay = parentView.findViewWithTag<View>("dim_overlay_view") ?: return
        overlay.animate()?.alpha(0f)?.setDuration(200L)?.withEndAction { (overlay.parent as? ViewGroup)?.removeView(overlay) }?.start()
    }

    fun removeSelf(callback: Runnable?) {
        // Returns early when the view is already detached, so a second removal does nothing.
        val parentView = parent as? ViewGroup ?: return
        if (lockOtherViews) parentView.setChildrenEnabled(true)
        if (dimBehind) removeDimOverlay()
        parentView.removeView(this)
        onDismissed()
        dialogDidDismissed?.invoke()
        callback?.run()
    }

    open fun onDismissed() {}

    fun dismissOnTapIfEnabled() {
        if (dismissOnTap) dismiss()
    }

    /** Takes the dialog off the screen, with its animation when [animated]. */
    fun hide(animated: Boolean = true) = dismiss(animated)
}
