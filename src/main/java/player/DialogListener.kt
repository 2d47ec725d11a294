/*
 * Handles dialog callbacks by dismissing the dialog on either button, doing nothing once it is
 * dismissed, and returning null so no layout is offered as a draggable parent.
 */
package player

import androidx.constraintlayout.widget.ConstraintLayout
import callbacks.DialogCallback
import clicks.ClickDialog
import clicks.ClickListener
import app.brarolor.DeviceConnectionController
import downloadlist.DownloadAdapter

class DialogListener : DialogCallback, ClickListener {

    /**
     * Must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DownloadAdapter

    var dialogHost: DeviceConnectionController? = null

    override fun onDialogPositive(dialog: ClickDialog) {
        dialog.dismiss()
    }

    override fun onDialogNegative(dialog: ClickDialog) {
        dialog.dismiss()
    }

    override fun onDismissed() {

    }

    override fun getDraggableParent(): ConstraintLayout? {
        return null
    }
}
