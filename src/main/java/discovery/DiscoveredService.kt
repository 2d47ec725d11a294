package discovery

/** A service the LAN discovery found. */
typealias DiscoveredService = services.DiscoveredService
