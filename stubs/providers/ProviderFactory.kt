// Stand-in for the bundled discovery library's provider class reference (renamed, not served):
// the kind of discovery provider a device service is found by. Kind 3 (the library's default
// registration) and kind 1 (the app's, ExternalVolumeListener.initManager, which hands it the volume
// controller) are the app's NSD discoverer: it finds Fire TVs by their DNS-SD type and reports them
// to the discovery manager.
package providers

import app.discovery.NsdDiscoverer
import brarolor.DiscoveryProvider

data class ProviderFactory(val kind: Int) {
    fun create(): DiscoveryProvider = if (kind == 3 || kind == 1) {
        NsdDiscoverer(listOf(NsdDiscoverer.ServiceType("_amzn-wplay._tcp.", "FireTV")))
            .apply { controller = discovery.DeviceRegistry.getInstance() }
    } else DiscoveryProvider(kind)
}
