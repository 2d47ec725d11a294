package app.scan.ui

import app.brarolor.ConnectionManager
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice

/** Clears the current results, indicates that we are scanning
 * @param device The device you are connecting to, if null - we're just scanning*/
fun ConnectionManager.clearResults(device: ContactableDevice? = null, onDone: () -> Unit) {
    val dialog = getScanDialog() ?: return
    val adapter = this.adapter as ScanResultsAdapter
    // The size is read before clearing so the removal covers every old row. An empty list gives a
    // zero-length range.
    val prevItemCount = adapter.items.size
    adapter.items.clear()
    // Old positions no longer exist after the clear.
    adapter.selectedPosition = null
    adapter.notifyItemRangeRemoved(0, prevItemCount)
    var scanTitle = dialog.context.getString(R.string.scanning)
    // isLoading is true only for a plain scan, not when connecting to a device.
    if (device != null) {
        scanTitle = "${dialog.context.getString(R.string.connecting)} ${device.getName()}..."
        adapter.isLoading = false
    } else {
        adapter.isLoading = true
    }

    dialog.setStatus(true, scanTitle, R.dimen.scan_icon, R.drawable.nulldrawable)
    ConnectionManager.setButtonText(this, dialog, R.string.try_again)
    onDone()
}
