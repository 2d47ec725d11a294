// Stand-in for the bundled discovery library's discovery provider (renamed, not served; e.g. its
// SSDP search): made by a ProviderFactory kind, started when Wi-Fi is connected.
package brarolor

class DiscoveryProvider(val kind: Int) {
    @Volatile var running = false
    val services = ArrayList<services.ServiceFactory>()

    fun start() {
        running = true
    }

    fun stop() {
        running = false
    }
}
