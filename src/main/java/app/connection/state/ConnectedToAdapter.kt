/*
 * Connection event that pairs the view model with the saved device it reached; toString prints the
 * label Connected.
 */
package app.connection.state

import app.viewmodel.RemoteViewModel
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice

/** of [ConnectionEvent] */
data class ConnectedToAdapter(val adapter: RemoteViewModel, val device: SavedContactableDevice) : ConnectionEvent() {
    override fun toString(): String = "Connected(adapter=$adapter, device=$device)"
}
