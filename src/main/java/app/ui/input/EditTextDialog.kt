/*
 * A one-field popup whose input reports to EditorActionHandler kind 0 and whose text is selected
 * once the field is posted, so typing replaces it; confirm only dismisses.
 */
package app.ui.input

import android.content.Context
import android.view.View
import app.databinding.PopupEditTextBinding
import app.popup.AnimatedPopupView
import com.bravovik.SkyDERemote.R

/**
 * A sliding popup with one text field. Every IME action goes to [editorActionCallback]; Done also
 * confirms, which closes the popup.
 */
class EditTextDialog(context: Context) : AnimatedPopupView<PopupEditTextBinding>(context) {

    var editorActionCallback: ((EditTextDialog, Int) -> Unit)? = null

    override val crashUniqueIdentifier: String get() = "etdv"

    override fun createBinding(): PopupEditTextBinding {
        val view = View.inflate(context, R.layout.popup_edit_text, this)
        return PopupEditTextBinding(this, view.findViewById(R.id.inputET))
    }

    override fun prepareLayout() {
        binding.inputET.setOnEditorActionListener(EditorActionHandler(this, 0))
        // Posted so that the selection runs after the field is attached and holds its text.
        binding.inputET.post(DispatchRunnable(0, this, Runnable { binding.inputET.selectAll() }))
    }

    fun confirm() = dismiss()
}
