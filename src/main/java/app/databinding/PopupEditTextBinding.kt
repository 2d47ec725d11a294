/*
 * Exposes only the popup's edit field and its ConstraintLayout root. The caller builds it from
 * views already found.
 */
package app.databinding

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the text-input popup EditTextDialog (layout popup_edit_text). */
class PopupEditTextBinding(private val rootView: ConstraintLayout, val inputET: AppCompatEditText) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
