/*
 * Saves the device through ClientListener on the IO dispatcher and suspends the caller until the
 * save returns.
 */
package app.jalvovio

import client.ClientListener
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun savedDeviceCoroutine(device: SavedContactableDevice) {
    withContext(Dispatchers.IO) {
        ClientListener.saveDevice(device)
    }
}
