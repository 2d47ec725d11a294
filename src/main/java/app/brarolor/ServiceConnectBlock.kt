/*
 * Sets the service's listener first, then loads the dictionary; only a successful load leads to
 * connect.
 */
package app.brarolor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import services.RemoteService

/** Loads the connection dictionary of [service] (a Fire TV), then connects it; [callback] hears how it went. */
class ServiceConnectBlock(
    val service: RemoteService,
    val owner: DeviceConnectionController,
    val callback: VolumeConnectCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Set before connect is called, so that no connection event can arrive before the listener
        // is in place.
        service.listener = callback
        // When the load fails, connect is never called. Instead, callback gets an Exception on the
        // main thread, through the same path a failed connection uses.
        loadFireTvConnection(service, owner) { loaded ->
            if (loaded) service.connect() else scope.launch(Dispatchers.Main) { callback(Exception("Error: missing resources")) }
        }
    }
}
