// Stand-in for the bundled discovery library's provider class reference (renamed, not served):
// the kind of discovery provider a device service is found by.
package providers

import brarolor.DiscoveryProvider

data class ProviderFactory(val kind: Int) {
    fun create() = DiscoveryProvider(kind)
}
