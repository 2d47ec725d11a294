/*
 * DiscoveryManager calls these on the main thread: onServiceFound once for each new answer,
 * showError on failure, and onDiscoveryEnded last.
 */
package discovery

import services.DiscoveredService

/** Receives the results of a LAN search, on the main thread. */
interface DiscoveryListener {
    fun onServiceFound(obj: DiscoveredService)
    fun onDiscoveryEnded()
    fun showError()
}
