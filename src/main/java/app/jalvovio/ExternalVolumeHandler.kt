/*
 * Applies a volume action to the device held by the activity's session manager, and creates that
 * manager first if the activity has none. Device preparation runs on the main thread. With a
 * connected device and both stored preference values present, the action goes through the device's
 * volume capability, with a control dispatcher as listener. If a stored value is missing, all
 * listeners are detached and the device disconnects. A missing or disconnected device only clears
 * and resets the session.
 */
package app.jalvovio

import android.util.Log
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import control.ControlDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.ConnectionSessionManager
import session.VolumeState
import app.viewmodel.RemoteViewModel
import capability.VolumeControl
import volume.VolumeAction

suspend fun externalVolumeHandler(activity: SmartOnlineContainerActivity, viewModel: RemoteViewModel, action: VolumeAction) {
    if (activity.sessionManager == null) {
        val manager = ConnectionSessionManager(0)
        manager.host = activity
        activity.sessionManager = manager
    }
    withContext(Dispatchers.Main) {
        prepareExternalVolume(activity)
    }
    val observer = activity.sessionManager!!

    // A null device, or one not connected, clears the device and resets the session.
    val registry = observer.device
    if (registry != null && registry.isConnected()) {
        val target = App.instance

        val storedName = App.prefs().getString("last_external_volume_device_name", null)
        val storedAddress = App.prefs().getString("last_external_volume_device_address", null)

        var targetDevice: ContactableDevice? = null

        // Name and address must both be stored; if either is null, control goes to the disconnect
        // branch below.
        if (storedName != null && storedAddress != null) {
            targetDevice = ContactableDevice(storedName, storedAddress)
        }

        if (targetDevice != null) {
            val listener = ControlDispatcher(observer, 1)
            // The cast throws if the session's volume state is not a VolumeState.
            val volumeState = observer.volumeState as VolumeState

            // The service with the highest priority for the volume capability.
            var volumeControl = registry.getCapability(VolumeControl::class.java)
            if (volumeControl != null) {
                // Ordinal 0 turns the volume up and 1 down. Ordinal 2 passes the current mute flag,
                // then flips the local flag. Other ordinals do nothing.
                when (action.ordinal) {
                    0 -> {
                        volumeControl.volumeUp(listener)
                    }

                    1 -> {
                        volumeControl.volumeDown(listener)
                    }

                    2 -> {
                        volumeControl.setMute(
                            volumeState.muted,
                            listener
                        )
                        // For example, with muted false, setMute receives false and the local flag
                        // becomes true.
                        volumeState.muted = !volumeState.muted
                    }
                }
            }
        } else {
            val connectable = registry.listeners
            for (d in connectable) {
                registry.listeners.remove(d)
            }
            registry.disconnect()

            observer.device = null
            observer.reset()
        }
    } else {
        // No disconnect call here; the session only drops its device reference and resets.
        observer.device = null
        observer.reset()
    }
}
