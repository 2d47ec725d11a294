/*
 * Two callbacks: one for any found device, and one for a found device matched to a saved one, with
 * whether it can be connected.
 */
package app.ui3

import app.deviceinfo.DeviceInfo
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice

/** Hears of devices that the LAN searcher finds. */
interface DeviceChangeListener {
    fun onDeviceUpdated(info: DeviceInfo)
    fun onSavedDeviceUpdated(info: DeviceInfo, savedDevice: SavedContactableDevice, connectable: Boolean)
}
