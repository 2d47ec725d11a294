/*
 * Binds a CloseHandler, built from the dialog and the given code, to the close text, throttled to
 * 200 ms.
 */
package app.scan.ui

import app.ui.clicks.BottomChoiceDialog
import ui.handlers.CloseHandler
import ui.views.setThrottledClickListener

fun handleCloseButton(dialog: BottomChoiceDialog, code: Int) {
    dialog.binding.closeTv.setThrottledClickListener(200L, onClick = CloseHandler(dialog, code, 2))
}
