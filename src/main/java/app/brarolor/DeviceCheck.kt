/*
 * Holds one check's data for later use: the device, the callback waiting for it, and a presenter
 * assigned after construction.
 */
package app.brarolor

import devices.DeviceEntry

/**
 * Kind 0: holds a TV being checked and the [callback] that gets it once it answers (null when it
 * does not); [presenter] is the volume controller that waits for it.
 */
class DeviceCheck(val kind: Int, val callback: (DeviceEntry?) -> Any?, val device: DeviceEntry) {
    var presenter: Any? = null
}
