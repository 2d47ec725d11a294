// Stand-in for the bundled discovery/TV-control library's device service (renamed, not served):
// one way of talking to a TV on the LAN.
package services

abstract class DeviceFilter : filters.DeviceFilter() {
    /** The capability names this service offers ("VolumeControl.UpDown" …). */
    val capabilities = ArrayList<String>()
    /** The TV this service was added to. */
    var deviceEntry: devices.DeviceEntry? = null
    open fun getServiceId(): String = javaClass.simpleName

    /** Sends the PIN the TV showed, for services that pair by PIN. */
    open fun sendPairingKey(pin: String) {}
    open fun connect() {}
    open fun disconnect() {}
    open fun isConnected(): Boolean = false
    open fun dispose() {}
    open fun getPriorityLevel(): Int = 1
}
