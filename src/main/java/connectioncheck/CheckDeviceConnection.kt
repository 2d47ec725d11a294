/*
 * Passes the device to the container's callback when isConnected holds, and null when it does not.
 */
package connectioncheck

import app.brarolor.DeviceCheck

/** Hands the checked TV to the container's callback if it is still connected, else null. */
suspend fun checkDeviceConnection(container: DeviceCheck) {
    container.callback(if (container.device.isConnected()) container.device else null)
}
