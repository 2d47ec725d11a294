// Stand-in for the bundled discovery/TV-control library's store of known TVs (renamed, not served).
package devices

class DeviceGroup {
    val devices = ArrayList<DeviceEntry>()

    fun remove(device: DeviceEntry) {
        devices.remove(device)
    }
}
