package app.brarolor

import command.StatusMessage
import devices.DeviceEntry

/** Kind 1: the result of connecting [device]'s service, told to [listener] as the device would. */
class VolumeConnectCallback(val kind: Int, val device: DeviceEntry, val listener: VolumeListener) : (Exception?) -> Unit {
    override fun invoke(error: Exception?) {
        if (error == null) listener.onDeviceConnected(device)
        else listener.onDeviceError(device, StatusMessage(error.message))
    }
}
