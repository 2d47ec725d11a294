/*
 * ServiceFoundLambda fills a scanner's list from coroutines. It locks on the list itself, so finds
 * that arrive at the same time are added one at a time.
 */
package scanner

import services.DiscoveredService
import kotlinx.coroutines.CoroutineScope

/** Collects the services a LAN scan finds. */
class ServiceScanner {
    val found = ArrayList<DiscoveredService>()
}

/** Adds [service] to [scanner]'s results. */
class ServiceFoundLambda(
    private val scanner: ServiceScanner,
    private val service: DiscoveredService,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Duplicates are not filtered. Readers need the same lock on found to see a consistent
        // list.
        synchronized(scanner.found) { scanner.found.add(service) }
    }
}
