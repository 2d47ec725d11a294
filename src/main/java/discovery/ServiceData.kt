package discovery

/** A found service with the MAC addresses it lists: the UPnP service. */
typealias ServiceData = upnp.UpnpService
