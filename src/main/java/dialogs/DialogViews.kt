package dialogs

import androidx.constraintlayout.widget.ConstraintLayout
import ui.dialog.BaseDialogView

/** Shows the dialog in [parent] with the other views locked. */
fun BaseDialogView.showInParent(parent: ConstraintLayout) = show(parent)
