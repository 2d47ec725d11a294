/*
 * Implements Map.Entry so that each service is also a pair whose value is itself. ip and key are
 * fixed at construction, while name can change later.
 */
package services

/**
 * A service that the LAN discovery found on one device. A device keeps its services by [key]; a
 * service stands for its own map entry (its value is itself), so a device's services can be read
 * as a collection or turned back into a map.
 */
open class DiscoveredService(
    /** The device's address on the LAN. */
    val ip: String,
    var name: String?,
    override val key: String,
) : Map.Entry<String, DiscoveredService> {
    /**
     * Returns the same object, so entry.value === entry.
     */
    override val value: DiscoveredService get() = this
}
