/*
 * Volume connection state while a DeviceEntry is being connected; equality and hash follow the
 * device, and dispatchState keeps that device in pendingState on entering this state.
 */
package app.brarolor

import devices.DeviceEntry
import states.VolumeConnectionState

class ConnectingState(val device: DeviceEntry) : VolumeConnectionState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectingState) return false
        if (device != other.device) return false
        return true
    }

    override fun hashCode(): Int = device.hashCode()

    override fun toString(): String = "Connecting(connectableDevice=$device)"
}
