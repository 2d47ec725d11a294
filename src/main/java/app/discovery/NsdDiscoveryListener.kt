/*
 * Takes NSD discovery callbacks for one service type and passes each found service to the shared
 * discoverer, which resolves services one at a time. The resolving flag lets a single resolve run,
 * and services found meanwhile wait in pendingServices. A failure to start discovery is reported
 * to the discoverer's controller on the main thread. The other callbacks do nothing.
 */
package app.discovery

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import status.StatusMessage

class NsdDiscoveryListener(private val discoverer: NsdDiscoverer) : NsdManager.DiscoveryListener {


    override fun onDiscoveryStarted(serviceType: String) {
    }

    override fun onServiceFound(deviceInfo: NsdServiceInfo) {
        // Services found after running is cleared are dropped rather than queued.
        if (!discoverer.running) {
            return
        }
        // compareAndSet checks and claims the resolve slot in one atomic step, so two services
        // found at the same moment cannot both start a resolve.
        if (discoverer.resolving.compareAndSet(false, true)) {
            discoverer.nsdManager?.resolveService(deviceInfo, discoverer.resolveListener)
        } else {
            // Resolve already in progress, queue the device info for later resolution
            discoverer.pendingServices.add(deviceInfo)
        }
    }

    override fun onServiceLost(info: NsdServiceInfo) {

    }

    override fun onDiscoveryStopped(serviceType: String) {
    }

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        val statusMessage = StatusMessage(serviceType)
        discoverer.controller?.scope?.launch(Dispatchers.Main) {
            discoverer.controller?.reportFailure(statusMessage)
        }
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
    }
}
