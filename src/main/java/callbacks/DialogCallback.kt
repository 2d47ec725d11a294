/*
 * Gets each button click together with the dialog so the dialog can be dismissed, and may supply a
 * draggable parent or null.
 */
package callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import clicks.ClickDialog

/** Told of a dialog's buttons and its dismissal. */
interface DialogCallback {
    fun onDialogPositive(dialog: ClickDialog)
    fun onDialogNegative(dialog: ClickDialog)
    fun onDismissed()
    fun getDraggableParent(): ConstraintLayout?
}
