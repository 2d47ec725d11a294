/*
 * The default callback for the device details. It carries the coroutine scope that their work runs
 * in, and its three pick hooks do nothing until a subclass overrides the ones it needs.
 */
package app.devicedetails

import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import kotlinx.coroutines.CoroutineScope

/** What the device details' opener gives it: the scope its work runs in and what its picks do. */
open class ScopeCallback(val scope: CoroutineScope) {
    open fun onDeviceSelected(view: BottomDeviceDetailsDialogView, device: ContactableDevice) {}
    open fun onSavedDeviceSelected(view: BottomDeviceDetailsDialogView, device: SavedContactableDevice) {}
    open fun onLinkSelected(link: String) {}
}
