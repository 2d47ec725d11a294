/*
 * A click handler that dismisses the scan dialog first and then stops the TV discovery through
 * ExternalVolumeListener.
 */
package ui.handlers

import android.view.View
import app.brarolor.ExternalVolumeListener
import app.ui.clicks.BottomChoiceDialog

/** The close button of the scan dialog (kind 2): closes [dialog] and stops the TV discovery. */
class CloseHandler(val dialog: BottomChoiceDialog, val code: Int, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        ExternalVolumeListener.stopDiscovery()
    }
}
