// Stand-in for the bundled discovery library's discovery manager (renamed, not served): the TVs
// found, by key, and its network receiver. It is the controller of the app's NSD discoverer: each
// service found becomes a TV with a UPnP service at the found address.
package discovery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.discovery.NsdDiscoverer
import device.DeviceRecord
import devices.DeviceEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import services.UpnpService
import status.StatusMessage

class DeviceRegistry(val context: Context) : NsdDiscoverer.Controller {
    override val scope: CoroutineScope = MainScope()
    val allDevices = LinkedHashMap<String, DeviceEntry>()
    var receiverRegistered = false
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Ignores every broadcast; the library's discovery manager resets or restarts its
        // providers when Wi-Fi drops or connects.
        override fun onReceive(context: Context, intent: Intent) {}
    }

    override fun reportDevice(record: DeviceRecord) {
        val device = DeviceEntry(record.displayName ?: record.name).apply {
            ipAddress = record.ipAddress
            id = record.id
            addService(serviceFor(record))
        }
        allDevices[getDeviceKey(device)] = device
        // The discovery listeners hear of the TV added (the app's subscribeServices).
        listeners.filterIsInstance<app.brarolor.ExternalVolumeListener>().forEach { it.subscribeServices(this, device) }
    }

    override fun reportFailure(error: StatusMessage) {
        println(error.localizedMessage)
    }

    companion object {
        @JvmField var instance: DeviceRegistry? = null

        /**
         * Builds the manager on first use from the app's context; the library's getInstance throws
         * until init has been called.
         */
        @JvmStatic
        fun getInstance(): DeviceRegistry =
            instance ?: synchronized(DeviceRegistry::class.java) {
                instance ?: DeviceRegistry(com.bravovik.SkyDERemote.App.instance).also { instance = it }
            }

        @JvmStatic
        fun getDeviceKey(device: DeviceEntry): String = device.ipAddress ?: device.id ?: device.name.orEmpty()
    }

    /** Told when discovery fails (SwitchRunnable kind 9). */
    val discoveryObservers = java.util.concurrent.CopyOnWriteArrayList<devicestate.DiscoveryObserver>()
    val discoveryProviders = java.util.concurrent.CopyOnWriteArrayList<brarolor.DiscoveryProvider>()

    /** Registers a device service type with the provider that finds it (one provider per kind). */
    fun registerDeviceService(service: services.ServiceFactory, provider: providers.ProviderFactory) {
        val found = discoveryProviders.firstOrNull { it.kind == provider.kind }
            ?: provider.create().also { discoveryProviders.add(it) }
        if (service !in found.deviceServices) found.deviceServices.add(service)
    }

    // The discovery manager's set-up and running state, as ExternalVolumeListener drives it.
    var isRunning = false
    val discoverers get() = discoveryProviders
    val multicastLock: android.net.wifi.WifiManager.MulticastLock by lazy {
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as android.net.wifi.WifiManager)
            .createMulticastLock("Connect SDK")
    }
    var scanMode = 0
    var filter: filters.CapabilityFilter? = null
    /** Every TV found, connectable or not; allDevices holds the connectable ones. */
    val discoveredDevices = LinkedHashMap<String, DeviceEntry>()
    val listeners: MutableList<devices.DeviceListener> = java.util.concurrent.CopyOnWriteArrayList()

    fun registerDiscoverer(service: services.ServiceFactory, provider: providers.ProviderFactory) =
        registerDeviceService(service, provider)

    fun isConnectable(device: DeviceEntry): Boolean =
        filter?.let { device.hasCapabilities(*it.capabilities.toTypedArray()) } ?: true

    fun registerDevice(device: DeviceEntry) {
        listeners.forEach { it.onDeviceDiscovered(device) }
    }

    /** The manager's listeners no longer hear of [device]. */
    fun removeDevice(device: DeviceEntry) {
        device.listeners.removeAll(listeners)
    }

    /**
     * The service a found TV is driven by, from the service id its discovery gave: a Fire TV
     * ("FireTV"), a Samsung TV ("Samsung", whose socket goes to its address) or an LG TV ("webOS"),
     * else the UPnP one.
     */
    fun serviceFor(record: DeviceRecord): services.DeviceFilter = when (record.id) {
        "FireTV" -> app.firetv.FireTvRemote(app.config.DeviceRecord(record.ipAddress.orEmpty()), app.cast.DetectedDevice(record.id))
        "Samsung" -> app.samsung.remote.SamsungTvConnection(record, app.cast.DetectedDevice(record.id)).also {
            it.session = app.brarolor.DeviceConnectionController(1)
            app.samsung.remote.CurrentDevice.address = record.ipAddress
        }
        "webOS" -> services.WebOsService(record)
        else -> UpnpService(record)
    }
}
