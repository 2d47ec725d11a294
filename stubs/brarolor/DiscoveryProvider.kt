// Stand-in for the bundled discovery library's discovery provider (renamed, not served; e.g. its
// SSDP search): made by a ProviderFactory kind, started when Wi-Fi is connected. The app's NSD
// discoverer is one (kind 3).
package brarolor

open class DiscoveryProvider(val kind: Int) {
    @Volatile var started = false
    val deviceServices = ArrayList<services.ServiceFactory>()

    open fun start() {
        started = true
    }

    open fun stop() {
        started = false
    }
}
