/*
 * updateDevice is tried first, and addDevice is called only when that returns false. The result is
 * whatever the last call made returned.
 */
package client

import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import repository.DeviceRepository

/** Keeps the saved devices: a device is updated in place, or added when it is new. */
object ClientListener {
    @JvmStatic
    fun saveDevice(device: SavedContactableDevice): Boolean =
        DeviceRepository.updateDevice(device) || DeviceRepository.addDevice(device)
}
