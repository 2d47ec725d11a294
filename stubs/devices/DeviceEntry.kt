// Stand-in for the bundled discovery/TV-control library's found TV (renamed, not served): its
// name and its services by id.
package devices

import services.DeviceFilter

open class DeviceEntry(var name: String? = null) {
    val services = LinkedHashMap<String, DeviceFilter>()

    fun getFilters(): Collection<DeviceFilter> = services.values
}
