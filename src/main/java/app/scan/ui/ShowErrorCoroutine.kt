package app.scan.ui

import app.brarolor.ConnectionManager
import com.bravovik.SkyDERemote.R

/** @param error Null for a default error
 * Shows an error state for the dialog*/
fun ConnectionManager.showError(error : Throwable?) {
    // Does nothing when there is no scan dialog.
    val dialog = getScanDialog() ?: return
    val adapter = this.adapter as ScanResultsAdapter
    adapter.isLoading = true
    // restores the idle state of the last selected item, if any
    adapter.selectedPosition?.let {
        (dialog.binding.itemsRv
            .findViewHolderForAdapterPosition(it) as? ItemHolder)?.let { holder -> adapter.bindStatus(holder, true) }
    }
    adapter.selectedPosition = null

    ConnectionManager.setButtonText(this, dialog, R.string.cancel)
    // A null error shows the default idle prompt with status flag false, and the button reads
    // cancel in both cases.
    if (error != null) {
        dialog.setError(error)
    }
    else {
        val scanTitle = dialog.context.getString(R.string.go_idle_or_connect_another_device)
        dialog.setStatus(false, scanTitle, R.dimen.scan_icon, R.drawable.nulldrawable)
    }
}
