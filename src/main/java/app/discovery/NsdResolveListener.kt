package app.discovery

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import device.DeviceRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NsdResolveListener(private val discoverer: NsdDiscoverer) : NsdManager.ResolveListener {

    /**
     * A failed resolve still hands the slot to the next queued service, or releases the flag when
     * the queue is empty, so later finds can start resolving again.
     */
    override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        // Process next resolve if any
        val next = discoverer.pendingServices.poll()
        if (next != null) {
            discoverer.nsdManager?.resolveService(next, discoverer.resolveListener)
        } else {
            discoverer.resolving.set(false)
        }
    }

    override fun onServiceResolved(device: NsdServiceInfo) {
        // A host without an address, like a later service on a host already found (each IP
        // address is reported only once), only hands the slot on, as a failed resolve does.
        val ip = device.host?.hostAddress ?: return onResolveFailed(device, 0)
        if (discoverer.foundHosts.contains(ip)) {
            return onResolveFailed(device, 0)
        }
        val name = device.serviceName
        val port = device.port
        val record = DeviceRecord().apply {
            setIp(ip)
            type = device.serviceType
            host = ip

            // Find the service ID based on service type
            val type = device.serviceType
            val entry = discoverer.services.find {
                // Types match exactly or after all dots are removed, so "_x._tcp." matches
                // "_x._tcp".
                it.serviceType == type || it.serviceType!!.replace(".", "") == type.replace(".", "")
            }
            // Empty id when no configured service type matches.
            id = if (entry != null) entry.serviceId else ""

            this.port = port
            this.name = name

            // The attribute may be missing; only set the display name when present
            val raw = device.attributes["n"]
            if (raw != null) {
                displayName = String(raw, Charsets.UTF_8)
            }
        }
        // The address is recorded before reporting so that a duplicate resolved later is skipped.
        discoverer.foundHosts.add(ip)
        discoverer.controller?.scope?.launch(Dispatchers.Main) {
            discoverer.controller?.reportDevice(record)
        }

        // Process next resolve if any
        val next = discoverer.pendingServices.poll()
        if (next != null) {
            discoverer.nsdManager?.resolveService(next, discoverer.resolveListener)
        } else {
            discoverer.resolving.set(false)
        }
    }
}
