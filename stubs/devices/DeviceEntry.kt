// Stand-in for the bundled discovery/TV-control library's found TV (renamed, not served).
package devices

import services.DeviceFilter

open class DeviceEntry {
    val services = LinkedHashMap<String, DeviceFilter>()
}
