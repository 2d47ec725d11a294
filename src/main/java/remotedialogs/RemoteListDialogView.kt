package remotedialogs

import android.content.Context
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import remotepicker.RemotePickerController

/** The remote picker's list, shown in the screen's root layout; a tap dismisses it when allowed. */
class RemoteListDialogView(context: Context) : FrameLayout(context) {
    private var callback: RemotePickerController? = null
    private var dismissOnTap = false
    private var dialogDidDismissed: Runnable? = null

    fun setCallback(callback: RemotePickerController) { this.callback = callback }
    fun setDismissOnTap(dismissOnTap: Boolean) { this.dismissOnTap = dismissOnTap }
    fun setDialogDidDismissed(action: Runnable) { dialogDidDismissed = action }

    fun show(parent: ConstraintLayout) {
        parent.addView(this, ConstraintLayout.LayoutParams(0, 0).apply { matchConstraintPercentWidth = 1f })
        setOnClickListener { if (dismissOnTap) dismiss() }
    }

    fun dismiss() {
        (parent as ConstraintLayout?)?.removeView(this)
        dialogDidDismissed?.run()
    }
}
