/*
 * Starts NSD discovery for each requested service type, and every type's listener shares the
 * discoverer's NsdManager and its single resolve listener. running is set before any discovery
 * begins, because listeners drop found services while it is false.
 */
package app.discovery

import android.content.Context
import android.net.nsd.NsdManager
import app.brarolor.DeviceConnectionController
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import status.StatusMessage

class StartDiscoveryCoroutine(private val controller: DeviceConnectionController, private val discoverer: NsdDiscoverer, private val serviceTypes: ArrayList<String>) {

    fun start(){
        // Returns before touching the discoverer only when the host is null; a non-null host of
        // another type fails the cast.
        val activity = controller.host as SmartOnlineContainerActivity? ?: return
        discoverer.running = true
        discoverer.resolveListener = NsdResolveListener(discoverer)
        discoverer.nsdManager = activity.getSystemService(Context.NSD_SERVICE) as NsdManager
        for (service: String in serviceTypes) {

            val nsdDiscoveryListener = NsdDiscoveryListener(discoverer)
            try {
                discoverer.nsdManager?.discoverServices(
                    service, NsdManager.PROTOCOL_DNS_SD, nsdDiscoveryListener
                )
                // A listener is kept only after discoverServices returns without throwing. A throw
                // is reported on the main thread, and the loop goes on to the next type.
                discoverer.listeners.add(nsdDiscoveryListener)
            } catch (e: java.lang.Exception) {
                val statusMessage = StatusMessage(e.localizedMessage)
                discoverer.controller?.scope?.launch(Dispatchers.Main) {
                    discoverer.controller?.reportFailure(statusMessage)
                }
                println(e)
            }

        }
    }
}
