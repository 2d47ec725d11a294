// Stand-in for the bundled discovery/TV-control library's device service (renamed, not served):
// one way of talking to a TV on the LAN.
package services

abstract class DeviceFilter : filters.DeviceFilter() {
    /** Sends the PIN the TV showed, for services that pair by PIN. */
    open fun sendPairingKey(pin: String) {}
}
