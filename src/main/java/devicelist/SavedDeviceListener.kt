/*
 * Lets a screen hear that a found service matches a saved device; DiscoveryManager calls it only
 * on listeners that implement it.
 */
package devicelist

import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import services.DiscoveredService

/** Told when a search finds a saved device again; change is set when its saved address moved. */
interface SavedDeviceListener {
    fun onSavedDeviceFound(obj: DiscoveredService, savedDevice: SavedContactableDevice, change: Boolean)
}
