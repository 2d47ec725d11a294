/*
 * Builds a BottomChoiceDialog with the devices title, the presenter as its callback and the
 * presenter's ScanResultsAdapter attached, then shows it inside this layout and hands it to
 * onShown once shown.
 */
package app.scan.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import app.brarolor.ConnectionManager
import app.ui.clicks.BottomChoiceDialog
import com.bravovik.SkyDERemote.R
import ui.text.setup

fun ConstraintLayout.showPairingDialog(presenter: ConnectionManager, onShown: (BottomChoiceDialog) -> Unit) {
    val dialog = BottomChoiceDialog(context)
    dialog.binding.titleTv.setup(R.string.dialog_devices_title)
    dialog.callback = presenter
    dialog.isDismissOnTap = true
    dialog.attachAdapter(presenter.adapter as ScanResultsAdapter)
    dialog.dialogDidDismissed = {
        presenter.callback?.onDismissCallback?.invoke(it)
    }
    dialog.initialHeight = R.dimen.item_default_height
    // INVISIBLE, not GONE, so the content still keeps its space in the layout.
    dialog.binding.contentView.isInvisible = true
    dialog.showIn(this, populateRecyclerView = true, onShown = { onShown(dialog) })
}
