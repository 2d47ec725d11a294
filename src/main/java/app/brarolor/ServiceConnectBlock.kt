package app.brarolor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import services.RemoteService

/** Connects [service] (on the caller's IO dispatcher) and tells [callback] on the main thread. */
class ServiceConnectBlock(
    val service: RemoteService,
    val owner: DeviceConnectionController,
    val callback: (Exception?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val error = try {
            service.connect()
            null
        } catch (e: Exception) {
            e
        }
        scope.launch(Dispatchers.Main) { callback(error) }
    }
}
