/*
 * A discovery provider for DNS-SD TVs. start hands the presenter, this object and the non-null
 * service types to StartDiscoveryCoroutine. stop sets running to false and stops every NSD
 * discovery listener kept in listeners. The resolving flag, pendingServices queue, foundHosts set
 * and resolveListener are shared state that the discovery code reaches through this object.
 */
package app.discovery

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import app.brarolor.DeviceConnectionController
import brarolor.DiscoveryProvider
import device.DeviceRecord
import kotlinx.coroutines.CoroutineScope
import status.StatusMessage
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Finds TVs by DNS-SD through Android's NSD: resolves the found services one at a time and reports
 * each host once to [controller].
 */
class NsdDiscoverer(val services: List<ServiceType>) : DiscoveryProvider(3) {

    /** A DNS-SD type to look for and the service id its finds get. */
    class ServiceType(val serviceType: String?, val serviceId: String)

    /** Told of each found service and of failures, in its [scope]. */
    interface Controller {
        val scope: CoroutineScope?
        fun reportDevice(record: DeviceRecord)
        fun reportFailure(error: StatusMessage)
    }

    var controller: Controller? = null
    @Volatile var running = false
    val resolving = AtomicBoolean(false)
    var nsdManager: NsdManager? = null
    var resolveListener: NsdManager.ResolveListener? = null
    val pendingServices = ConcurrentLinkedQueue<NsdServiceInfo>()
    val foundHosts: MutableSet<String> = HashSet()
    val listeners = ArrayList<NsdManager.DiscoveryListener>()
    /** The volume controller the discovery manager hands over (ExternalVolumeListener.initManager). */
    var presenter: DeviceConnectionController? = null

    /** The discovery manager starts it on Wi-Fi: each service type is searched on the remote screen. */
    override fun start() {
        super.start()
        // With no presenter nothing is searched, although super.start has already run. Types whose
        // serviceType is null are dropped from the copied list.
        presenter?.let { StartDiscoveryCoroutine(it, this, ArrayList(services.mapNotNull { s -> s.serviceType })).start() }
    }

    override fun stop() {
        super.stop()
        running = false
        // If nsdManager is null, no discovery is stopped, but the list is still cleared.
        listeners.forEach { nsdManager?.stopServiceDiscovery(it) }
        listeners.clear()
    }
}
