package upnp

import services.DiscoveredService

/**
 * A UPnP root device found by SSDP: the headers of its search response (names in lower case), the
 * friendly name of its device description as [title], and the MAC addresses it lists there.
 */
class UpnpService(
    ip: String,
    val location: String,
    val headers: Map<String, String>,
    val title: String,
    val macs: List<String>?,
) : DiscoveredService(ip, title, headers["usn"] ?: location)
