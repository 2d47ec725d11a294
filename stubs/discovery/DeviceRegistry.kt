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
        override fun onReceive(context: Context, intent: Intent) {}
    }

    override fun reportDevice(record: DeviceRecord) {
        val device = DeviceEntry(record.displayName ?: record.name).apply {
            ipAddress = record.ipAddress
            id = record.id
            addService(UpnpService(record))
        }
        allDevices[getDeviceKey(device)] = device
    }

    override fun reportFailure(error: StatusMessage) {
        println(error.localizedMessage)
    }

    companion object {
        @JvmField var instance: DeviceRegistry? = null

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
        if (service !in found.services) found.services.add(service)
    }
}
