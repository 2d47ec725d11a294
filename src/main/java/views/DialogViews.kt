package views

import androidx.constraintlayout.widget.ConstraintLayout
import alert.AlertDialogView

/** Shows the alert in the given layout. */
fun AlertDialogView.show(parent: ConstraintLayout) = show(parent, true, false, null)

/** Takes the alert off the screen at once, without its animation. */
fun AlertDialogView.hide() = dismiss(false)
