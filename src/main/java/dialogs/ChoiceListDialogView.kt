/*
 * A dialog view that closes by removing itself from its parent; dismiss does the same, and a view
 * with no parent is left as it is.
 */
package dialogs

import android.content.Context
import android.widget.FrameLayout
import bindings.ChoiceListBinding

/** The media choice list dialog. */
class ChoiceListDialogView(context: Context) : FrameLayout(context), clicks.ClickDialog {
    var binding: ChoiceListBinding? = null

    fun hide(animated: Boolean) {
        (parent as? android.view.ViewGroup)?.removeView(this)
    }

    override fun dismiss() = hide(true)
}
