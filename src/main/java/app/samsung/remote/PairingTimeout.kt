package app.samsung.remote

import kotlinx.coroutines.delay

import app.brarolor.DeviceConnectionController
import tvconnection.ConnectingStatus

class PairingTimeout(
    private val controller: DeviceConnectionController
) {

    suspend fun run() {
        delay(2000L)
        // Still in ConnectingStatus two seconds after start, the state connect() sets before the
        // socket opens, means the TV has not answered yet.
        if (controller.pendingState == ConnectingStatus) {
            println("Still connecting. Waiting to pair!")
            controller.updatePendingState(WaitingForPairing)
        }
    }
}
