package ui.handlers

import android.view.View
import app.ui.clicks.BottomChoiceDialog

/** The close button of the scan dialog (kind 2): closes [dialog]. */
class CloseHandler(val dialog: BottomChoiceDialog, val code: Int, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
