/*
 * Wraps two one-argument callbacks, picked by the constructor used. The DeviceConnectionController
 * constructor gives mode 0 with active fixed at true, and the AdController constructor gives mode
 * 1 with a caller-given flag. Mode 0 ignores its argument and sets the controller's state from
 * saved preferences. Mode 1 reads its argument as a nullable AdResult and runs the ad controller's
 * loaded or failed path.
 */
package app.brarolor

import com.bravovik.SkyDERemote.App
import app.ads.AdController
import app.ads.AdState
import admodel.AdResult
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import kotlin.jvm.internal.Lambda

// Mode 0 restores the state of the saved external volume device, mode 1 handles an ad load result
class ConnectCallback private constructor(
    val mode: Int,
    val target: Any,
    val active: Boolean
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * Always passes active = true, so mode 0 takes the disconnected path only when the saved name
     * or the saved address is missing.
     */
    constructor(presenter: DeviceConnectionController) : this(0, presenter, true)

    constructor(controller: AdController, active: Boolean) : this(1, controller, active)

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val deviceConnectionController = target as DeviceConnectionController
                deviceConnectionController.isActive = active
                if (active) {
                    val prefs = App.prefs()
                    val deviceName = prefs.getString("last_external_volume_device_name", null)
                    val deviceAddress = prefs.getString("last_external_volume_device_address", null)
                    val entry =
                        if (deviceName != null && deviceAddress != null) ContactableDevice(deviceName, deviceAddress)
                        else null
                    // ReconnectState needs both a saved name and a saved address. Otherwise, or when
                    // inactive, DisconnectedState is set.
                    if (entry != null) {
                        deviceConnectionController.updateState(ReconnectState)
                        return
                    }
                }
                deviceConnectionController.updateState(DisconnectedState)
            }
            else -> {
                val result = value as AdResult?
                val controller = target as AdController
                // The flag is stored before the result is checked, so after a failed load
                // showWhenLoaded keeps the given value for later attempts.
                controller.showWhenLoaded = active
                if (result != null) {
                    controller.ad = result
                    // A successful load resets the retry count to zero; on failure the count is
                    // left to handleLoadFailure.
                    controller.loadAttempts = 0
                    controller.state.postValue(AdState.IDLE)
                    controller.listener?.onAdLoaded()
                    if (controller.showWhenLoaded) {
                        // Cleared before showAd, so a later load does not show again unless a new
                        // callback sets the flag.
                        controller.showWhenLoaded = false
                        controller.showAd()
                    }
                } else {
                    controller.listener?.onAdFailed()
                    controller.handleLoadFailure()
                }
            }
        }
    }
}
