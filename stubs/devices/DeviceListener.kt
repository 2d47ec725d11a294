// Stand-in for the bundled discovery/TV-control library's device listener (renamed, not served).
package devices

import command.StatusMessage
import services.DeviceFilter

interface DeviceListener {
    fun onDeviceDiscovered(device: DeviceEntry)
    fun onDeviceConnected(device: DeviceEntry)
    fun onDeviceDisconnected(device: DeviceEntry)
    fun onDeviceError(device: DeviceEntry, error: StatusMessage)
    fun onPairingRequired(device: DeviceEntry, service: DeviceFilter, pairingType: Int)
}
