package app.ui.clicks

import android.view.View
import ui.dialog.BaseDialogView

/** Click listener whose [kind] picks the action. Kind 1: the close button closes its dialog. */
class ClickRouter(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> generateSequence(view.parent) { it.parent }.filterIsInstance<BaseDialogView>().firstOrNull()?.dismiss()
        }
    }
}
