/*
 * Holds the input popup's title, subtitle, edit field and its cancel and submit buttons. The two
 * buttons are ConstraintLayouts, not Button views. The caller supplies every view already found.
 */
package app.databinding

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the input popup InputDialog (layout popup_input). */
class InputDialogBinding(
    private val rootView: ConstraintLayout,
    val cancelBtn: ConstraintLayout,
    val inputET: AppCompatEditText,
    val submitBtn: ConstraintLayout,
    val subtitleTV: AppCompatTextView,
    val titleTV: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
