/*
 * Holds a popup's root, its nickname line and the text field used for search; getRoot narrows the
 * return type to ConstraintLayout.
 */
package databinding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the choice popup ChoiceController (layout popup_choice). */
class SearchBinding(
    private val rootView: ConstraintLayout,
    val nicknameTv: TextView,
    val searchET: AppCompatEditText
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
