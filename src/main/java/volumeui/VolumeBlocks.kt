/*
 * Suspend blocks, launched on a coroutine, that update the ConnectionManager's volume status text
 * or wait for a layout.
 */
package volumeui

import android.view.View
import androidx.core.view.doOnLayout
import app.brarolor.ConnectionManager
import app.scan.ui.delayedStatus
import app.scan.ui.showError
import devices.DeviceEntry
import kotlinx.coroutines.CoroutineScope

/** Shows [error]'s message as the volume status line (the scan dialog's too), or the idle prompt. */
class ShowStatusBlock(val connector: ConnectionManager, val error: Throwable?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null error gives a null status, and showError receives the null as well.
        connector.status = error?.message
        connector.showError(error)
    }
}

/** Shows that [device] is being connected. */
class ShowConnectingBlock(val connector: ConnectionManager, val device: DeviceEntry) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The status names the device by friendlyName before delayedStatus runs.
        connector.status = "Connecting to ${device.friendlyName}"
        connector.delayedStatus(device)
    }
}

/** Runs [callback] once [layout] is laid out. */
class ObserveLayoutBlock(val layout: View, val connector: ConnectionManager, val callback: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // doOnLayout runs the callback at once when the view is laid out with no layout pending,
        // else after the next layout, and only once.
        layout.doOnLayout { callback() }
    }
}
