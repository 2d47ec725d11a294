// Stand-in for the bundled discovery library's capability filter (renamed, not served): a TV is
// connectable when it offers every capability of the filter.
package filters

import discovery.ServiceFilterConfig

class CapabilityFilter(val capabilities: List<String>)

object ParcelWriter {
    @JvmStatic
    fun createFilter(config: ServiceFilterConfig) = CapabilityFilter(ArrayList(config.capabilities))
}
