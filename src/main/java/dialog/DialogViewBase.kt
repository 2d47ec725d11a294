/*
 * Gives in-layout dialogs a fade: prepareForAnimation must run before animateIn, which fades alpha
 * from 0 to 1 in 200 ms, and runAnimation fades out in 150 ms; each runs its callback at the end,
 * and both orientations fill the parent.
 */
package dialog

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import ui.dialog.BaseDialogView

/** An in-layout dialog that fills its parent and fades in and out. */
abstract class DialogViewBase(context: Context) : BaseDialogView(context) {

    override fun prepareForAnimation() {
        alpha = 0f
    }

    override fun animateIn(callback: Runnable) {
        animate().alpha(1f).setDuration(200L).withEndAction(callback).start()
    }

    override fun runAnimation(callback: Runnable) {
        animate().alpha(0f).setDuration(150L).withEndAction(callback).start()
    }

    override fun setLandscapeLayout() = fillParent()

    override fun setPortraitLayout() = fillParent()

    /**
     * Replaces the layout params outright, so any margins or constraints set earlier are lost.
     */
    private fun fillParent() {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT
        )
    }
}
