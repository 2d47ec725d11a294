// Stand-in for the bundled discovery/TV-control library's discovery manager (renamed, not served),
// as the service config sees it: the found TVs by key and the store of known ones.
package registry

import devices.DeviceEntry
import devices.DeviceGroup

open class DeviceRegistry {
    @JvmField var group: DeviceGroup? = null
    @JvmField val entries = LinkedHashMap<String, DeviceEntry>()
}
