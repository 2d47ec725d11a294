// Stand-in for the bundled discovery/TV-control library's found TV (renamed, not served): its
// name, address and services by id; it connects its services and tells its listeners on the main
// thread.
package devices

import android.os.Handler
import android.os.Looper
import command.StatusMessage
import service.DeviceService
import services.DeviceFilter

open class DeviceEntry(var name: String? = null) {
    val services = java.util.concurrent.ConcurrentHashMap<String, DeviceFilter>()
    val listeners: MutableList<DeviceListener> = java.util.concurrent.CopyOnWriteArrayList()
    var id: String? = null
    var ipAddress: String? = null
    val friendlyName: String? get() = name

    fun getFilters(): Collection<DeviceFilter> = services.values

    fun addService(service: DeviceFilter) {
        services[service.getServiceId()] = service
        service.deviceEntry = this
        // A service that reports its own state: its disconnect and errors are the device's.
        (service as? DeviceService)?.apply {
            listener = DeviceService.StateListener { _, state ->
                if (state == 0) tell { it.onDeviceDisconnected(this@DeviceEntry) }
                else if (state == 2 && isConnected()) tell { it.onDeviceConnected(this@DeviceEntry) }
            }
            errorListener = DeviceService.ErrorListener { e -> tell { it.onDeviceError(this@DeviceEntry, StatusMessage(e?.message)) } }
        }
    }

    /** [service] asks its TV's user to pair ([pairingType] 2: accept on the TV, 3: a PIN). */
    fun pairingRequired(service: DeviceFilter, pairingType: Int) = tell { it.onPairingRequired(this, service, pairingType) }

    fun hasCapabilities(vararg capabilities: String): Boolean =
        capabilities.all { c -> services.values.any { c in it.capabilities } }

    fun isConnected(): Boolean = services.isNotEmpty() && services.values.all { it.isConnected() }

    /**
     * Connects each service; the listeners hear connected once all are, or the first error. A service
     * that reports its own state (a Samsung TV that asks its user first) tells when it is connected.
     */
    fun connect() {
        try {
            for (service in services.values) if (!service.isConnected()) service.connect()
        } catch (e: Exception) {
            tell { it.onDeviceError(this, StatusMessage(e.message)) }
            return
        }
        if (services.values.none { it is DeviceService && !it.isConnected() }) tell { it.onDeviceConnected(this) }
    }

    fun disconnect() {
        services.values.forEach { it.disconnect() }
        tell { it.onDeviceDisconnected(this) }
    }

    private fun tell(event: (DeviceListener) -> Unit) {
        Handler(Looper.getMainLooper()).post { listeners.forEach(event) }
    }

    /** The service that offers [type], the one with the highest priority when several do. */
    fun <T> getCapability(type: Class<T>): T? =
        services.values.filter { type.isInstance(it) }.maxByOrNull { it.getPriorityLevel() }?.let { type.cast(it) }

    fun removeServiceWithId(id: String) {
        services.remove(id)
    }

    /** The address under the name the volume-device list (CallbackLambda 1) reads. */
    val ip: String? get() = ipAddress
}
