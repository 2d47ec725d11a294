/*
 * Wraps device.connect() in a Runnable, so any thread or executor can run the connect.
 */
package smartdevices

import devices.DeviceEntry

/** Kind 0: connects [device] on its own thread; its listeners hear the result. */
class DeviceConnectTask(val device: DeviceEntry, val kind: Int) : Runnable {
    override fun run() {
        device.connect()
    }
}
