package app.brarolor

import command.StatusMessage
import devices.DeviceEntry
import devices.DeviceListener
import services.DeviceFilter

/** Listens to the TV being connected for its volume and reports to [controller]. */
class VolumeListener : DeviceListener {
    var controller: DeviceConnectionController? = null
    /** False until the TV's volume has been read after a connect. */
    var volumeKnown = false

    fun reset() {
        volumeKnown = false
    }

    /** Stops listening to [device]. */
    fun detach(device: DeviceEntry) {
        device.listeners.remove(this)
    }

    override fun onDeviceDiscovered(device: DeviceEntry) {}

    override fun onDeviceConnected(device: DeviceEntry) {
        controller?.updateState(ConnectedState(device))
    }

    override fun onDeviceDisconnected(device: DeviceEntry) {
        controller?.updateState(FailedState(Exception("Error: Disconnected")))
    }

    override fun onDeviceError(device: DeviceEntry, error: StatusMessage) {
        controller?.updateState(FailedState(error))
    }

    override fun onPairingRequired(device: DeviceEntry, service: DeviceFilter, pairingType: Int) {}
}
