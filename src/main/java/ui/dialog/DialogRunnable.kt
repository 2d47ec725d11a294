/*
 * A Runnable with two roles, chosen by constructor argument order. The (owner, callback) form
 * applies the layout for the current orientation and starts the entrance animation. It hands
 * animateIn a second-kind runnable, which only passes the owner to the callback.
 */
package ui.dialog

import android.content.res.Configuration
import androidx.constraintlayout.widget.ConstraintLayout

class DialogRunnable private constructor(private val kind: Int, private val callback: ((BaseDialogView) -> Unit)?, private val owner: BaseDialogView) : Runnable {
    constructor(owner: BaseDialogView, callback: ((BaseDialogView) -> Unit)?) : this(0, callback, owner)
    constructor(callback: ((BaseDialogView) -> Unit)?, owner: BaseDialogView) : this(1, callback, owner)

    override fun run() {
        when (kind) {
            0 -> { // lay out for the current orientation and animate in
                // Skips everything when the dialog was removed, or never added, before the posted
                // run.
                if (owner.parent !is ConstraintLayout) return
                owner.prepareForAnimation()
                when (owner.resources.configuration.orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> owner.setPortraitLayout()
                    Configuration.ORIENTATION_LANDSCAPE -> owner.setLandscapeLayout()
                }
                owner.alpha = 1f
                owner.animateIn(DialogRunnable(callback, owner))
            }
            else -> {
                callback?.invoke(owner)
            }
        }
    }
}
