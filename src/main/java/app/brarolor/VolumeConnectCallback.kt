/*
 * Joins two result paths. Direct calls with an error or null, and the service listener's events,
 * both end in the same listener calls for device.
 */
package app.brarolor

import app.service.DeviceFilter
import command.StatusMessage
import devices.DeviceEntry

/** Kind 1: the result of connecting [device]'s service, told to [listener] as the device would. */
class VolumeConnectCallback(val kind: Int, val device: DeviceEntry, val listener: ExternalVolumeListener) : (Exception?) -> Unit, DeviceFilter.Listener {
    override fun invoke(error: Exception?) {
        // null means success. On failure, the error's message, which may be null, becomes the
        // StatusMessage.
        if (error == null) listener.onDeviceConnected(device)
        else listener.onDeviceError(device, StatusMessage(error.message))
    }

    // The service's own events (a Fire TV's PIN request, connection and errors).
    override fun onPinRequested(service: DeviceFilter) = listener.onPairingRequired(device, service, 3)
    /**
     * Connection and error events are routed through invoke, so they report exactly as direct
     * calls do.
     */
    override fun onConnected(service: DeviceFilter) = invoke(null)
    /**
     * Only the Error's message is copied into the new Exception; the Error itself is not kept as a
     * cause.
     */
    override fun onError(service: DeviceFilter, error: Error) = invoke(Exception(error.message))
}
