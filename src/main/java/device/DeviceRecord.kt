/*
 * A plain mutable record filled field by field: every field is null, and port is 0, until it is
 * set, and JvmField exposes them to Java as plain fields.
 */
package device

/** A service found on the LAN: where it is, its type, id and names. */
class DeviceRecord {
    @JvmField var ipAddress: String? = null
    @JvmField var type: String? = null
    @JvmField var host: String? = null
    @JvmField var id: String? = null
    @JvmField var port: Int = 0
    @JvmField var name: String? = null
    @JvmField var displayName: String? = null

    /**
     * Same as assigning ipAddress directly.
     */
    fun setIp(ip: String) {
        ipAddress = ip
    }

    /** The UPnP services of the device's description (type, base and control URL). */
    @JvmField var services: List<ServiceInfo>? = null
    @JvmField var manufacturer: String? = null
}
