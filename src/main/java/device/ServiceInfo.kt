package device

/** One UPnP service of a device's description. */
class ServiceInfo(
    @JvmField var serviceType: String,
    @JvmField var baseUrl: String,
    @JvmField var controlUrl: String
)
