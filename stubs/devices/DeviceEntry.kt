// Stand-in for the bundled discovery/TV-control library's found TV (renamed, not served): its
// services by id.
package devices

import services.DeviceFilter

open class DeviceEntry {
    val services = LinkedHashMap<String, DeviceFilter>()

    fun getFilters(): Collection<DeviceFilter> = services.values
}
