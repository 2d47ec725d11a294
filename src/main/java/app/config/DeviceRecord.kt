/*
 * Only the address is required. Both ids start as null and are filled in later.
 */
package app.config

/** Where an external device is found on the LAN. */
class DeviceRecord(val ipAddress: String) {
    /** The device's own id, when it told one, and the id it is listed under. */
    var uniqueId: String? = null
    var id: String? = null
}
