/*
 * The base for a device the app drives itself, built on the library's DeviceFilter. It keeps the
 * device record and the detected device, forwards the library's sendPairingKey to pair, replaces
 * the capability list on demand, and passes PIN requests on to its listener.
 */
package app.service

import app.cast.DetectedDevice
import app.config.DeviceRecord

/** An external device the app drives itself; its listener hears of a PIN request, connection and errors. */
abstract class DeviceFilter(val deviceRecord: DeviceRecord, val device: DetectedDevice) : services.DeviceFilter() {
    interface Listener {
        fun onPinRequested(service: DeviceFilter)
        fun onConnected(service: DeviceFilter)
        fun onError(service: DeviceFilter, error: Error)
    }

    var listener: Listener? = null
    /**
     * Starts false. Nothing in this class sets it.
     */
    var connected = false

    open fun pair(pinCode: String) {}
    /**
     * This is called from the base init, before a subclass's own fields are initialized, so
     * overrides must not rely on them.
     */
    open fun subscribeVolumeEvents() {}

    // The library's service sets its capabilities when made, and takes the PIN as sendPairingKey.
    init { subscribeVolumeEvents() }
    override fun sendPairingKey(pin: String) = pair(pin)

    fun setCapabilities(list: List<String>) {
        // Clearing first means the new list replaces the old one rather than merging with it.
        capabilities.clear()
        capabilities.addAll(list)
    }

    fun onPinRequested() {
        // With no listener set, a PIN request goes unheard.
        listener?.onPinRequested(this)
    }

    /** The description the device was found by. */
    val service: DeviceRecord get() = deviceRecord
}
