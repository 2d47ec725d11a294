/*
 * Builds a saved device from its stored fields. The constructor passes the name and address to the
 * base class. init then replays each stored service through addService and sets the token, MACs
 * and last connection details. A new id is drawn on every construction, and nickname starts out as
 * the name.
 */
package com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices

import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import services.DiscoveredService
import java.util.UUID

/** A device the user connected to once, kept by repository.DeviceRepository across runs. */
class SavedContactableDevice(
    var adapterName: String = "",
    var platformName: String = "",
    servicesMap: MutableMap<String, DiscoveredService> = LinkedHashMap(),
    name: String? = null,
    var originalName: String? = null,
    ip: String? = null,
    token: String? = null,
    macs: List<String> = emptyList(),
    lastConnectorName: String? = null,
    lastConnectedPort: Int? = null,
) : ContactableDevice(name, ip) {
    var id: String = UUID.randomUUID().toString()
    var nickname: String? = name
    var avatarName: String? = null
    val platformType: String get() = platformName

    init {
        servicesMap.values.forEach { addService(it) }
        this.token = token
        this.macs = macs
        this.lastConnectorName = lastConnectorName
        this.lastConnectedPort = lastConnectedPort
    }
}
