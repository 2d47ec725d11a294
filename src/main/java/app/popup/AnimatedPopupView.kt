/*
 * Serves as a base for dialog views, typed by their view binding, that slide in from and out
 * toward the bottom of their parent. prepareForAnimation asks ViewUtils to place the view's top at
 * the parent's bottom. animateIn then resets the layout and animates the view in over popDuration.
 * runAnimation plays the exit over dismissDuration and runs the given action, or runs it at once
 * when the view is detached. Width depends on orientation and an is_tablet preference, and each
 * animation step logs a line to Crashlytics tagged with crashUniqueIdentifier.
 */
package app.popup

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewbinding.ViewBinding
import animations.ViewUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.App
import ui.dialog.BaseDialogView

/**
 * Base dialog view that animates into and out of its parent.
 */
abstract class AnimatedPopupView<VB : ViewBinding>(context: Context) : BaseDialogView(context) {

    /**
     * Narrows the base binding to VB; the cast is unchecked, so a wrong binding type fails only
     * where it is used.
     */
    @Suppress("UNCHECKED_CAST")
    override val binding: VB get() = super.binding as VB

    override var dismissOnTap: Boolean = true
    /**
     * Default entry and exit durations passed to ViewUtils.animate; subclasses may override them.
     */
    open var popDuration: Long = 300
    open var dismissDuration: Long = 200

    override fun runAnimation(action: Runnable) {
        val parent = (parent as? ViewGroup)
        // A detached view has nothing to animate against, so the action runs immediately.
        if (parent == null) {
            action.run()
            return
        }
        val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        crashlytics.log("$crashUniqueIdentifier: dialogWillDismiss. Animating...")
        val animDir = Gravity.BOTTOM
        ViewUtils.animate(this, ConstraintSet.BOTTOM, ConstraintSet.TOP,
            parent, ConstraintSet.BOTTOM, 0,
            dismissDuration, action, animDir)
    }

    /**
     * Animates the dialog in once it is ready.
     */
    override fun animateIn(runnable: Runnable) {
        ViewUtils.resetLayout(this)

        // Unlike runAnimation, this cast assumes the view is attached and throws when it has no
        // ViewGroup parent.
        val parent = (parent as ViewGroup)

        val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        crashlytics.log("$crashUniqueIdentifier: onDialogReady. Animating...")
        val animDir = Gravity.BOTTOM
        ViewUtils.animate(this, ConstraintSet.TOP, ConstraintSet.BOTTOM,
            parent, ConstraintSet.BOTTOM, 0, popDuration,
            runnable, animDir)
    }

    final override fun setLandscapeLayout() {
        val cl = layoutParams as ConstraintLayout.LayoutParams
        // In landscape the width is always the tablet dialog width, on any device.
        cl.width = resources.getDimension(R.dimen.tablet_max_dialog_width).toInt()
        // Assigning layoutParams again makes the view request a layout with the new width.
        layoutParams = cl
    }

    final override fun setPortraitLayout() {
        // In portrait the tablet width is used only when is_tablet is true (default false);
        // otherwise the dialog spans its parent.
        val isTablet = App.prefs().getBoolean("is_tablet", false)
        if (isTablet) {
            val cl = layoutParams as ConstraintLayout.LayoutParams
            cl.width = resources.getDimension(R.dimen.tablet_max_dialog_width).toInt()
            layoutParams = cl
        } else {
            val cl = layoutParams as ConstraintLayout.LayoutParams
            cl.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            layoutParams = cl
        }
    }

    override fun prepareForAnimation() {
        // sets the initial layout of the view before it is animated in
        val parent = (parent as? ConstraintLayout) ?: return
        val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        crashlytics.log("$crashUniqueIdentifier: setInitialLayoutParams()")
        ViewUtils.setInitialLayout(this, ConstraintSet.TOP,
            parent, ConstraintSet.BOTTOM, 0)
    }
}
