// Stand-ins for Play services' availability helper and connection result (renamed, not served
// under these names).
package playapi

import java.util.concurrent.atomic.AtomicBoolean

object AvailabilityUtil {
    @JvmField val notificationsCancelled = AtomicBoolean(false)
}

class ApiConnectionStatus(val code: Int)
