package volumeui

import android.view.View
import androidx.core.view.doOnLayout
import app.brarolor.DeviceConnector
import devices.DeviceEntry
import kotlinx.coroutines.CoroutineScope

/** Shows [error]'s message as the volume status line, or clears it. */
class ShowStatusBlock(val connector: DeviceConnector, val error: Throwable?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        connector.status = error?.message
    }
}

/** Shows that [device] is being connected. */
class ShowConnectingBlock(val connector: DeviceConnector, val device: DeviceEntry) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        connector.status = "Connecting to ${device.friendlyName}"
    }
}

/** Runs [callback] once [layout] is laid out. */
class ObserveLayoutBlock(val layout: View, val connector: DeviceConnector, val callback: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        layout.doOnLayout { callback() }
    }
}
