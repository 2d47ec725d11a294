package app.scan.ui

import app.brarolor.ConnectionManager
import com.bravovik.SkyDERemote.R
import devices.DeviceEntry
import kotlinx.coroutines.delay

/** Shows the status for the given item after a short delay */
suspend fun ConnectionManager.delayedStatus(item: DeviceEntry) {
    // Without a scan dialog, nothing is shown and there is no delay.
    val scanDialog = getScanDialog() ?: return
    ConnectionManager.setButtonText(this, scanDialog, R.string.updating)
    // The button shows the updating text for 500 ms before the connecting status is set.
    delay(500L)
    scanDialog.setStatus(true, "${scanDialog.context.getString(R.string.connecting_to)} ${item.name}...", R.dimen.scan_icon, R.drawable.nulldrawable)
}
