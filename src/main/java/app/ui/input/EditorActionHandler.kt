/*
 * Handles keyboard editor actions for two dialog kinds. Kind 0 notifies an EditTextDialog's
 * callback and confirms it on Done. Any other kind hides the keyboard for a ChoiceController on
 * Done.
 */
package app.ui.input

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.utils.ViewUtils
import ui.dialog.BaseDialogView

/** Editor action listener shared by the input dialogs; [kind] selects how [owner] reacts. */
class EditorActionHandler(
    val owner: BaseDialogView,
    val kind: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Kind 0 returns true for every action, consuming it even when it isn't Done; the other
        // kind consumes only Done and passes everything else on.
        return when (kind) {
            0 -> {
                val dialog = owner as EditTextDialog
                dialog.editorActionCallback?.invoke(dialog, actionId)
                if (actionId == EditorInfo.IME_ACTION_DONE) dialog.confirm()
                true
            }
            else -> {
                val controller = owner as ChoiceController
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ViewUtils.hideKeyboard(controller)
                    true
                } else false
            }
        }
    }
}
