/*
 * Posts a TaskRunnable of kind 18 to parent, so the dialog is shown later on the UI thread, after
 * the current work, and not inside this call.
 */
package dialogs

import androidx.constraintlayout.widget.ConstraintLayout
import app.tasks2.TaskRunnable
import ui.dialog.BaseDialogView

/** Shows the dialog in [parent] with the other views locked (TaskRunnable kind 18, posted to the parent). */
fun BaseDialogView.showInParent(parent: ConstraintLayout) {
    parent.post(TaskRunnable(this, parent, null, 18))
}
