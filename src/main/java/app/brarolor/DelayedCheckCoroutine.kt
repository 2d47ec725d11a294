/*
 * Waits delayMillis, then, if the scope was not cancelled meanwhile, takes the presenter from the
 * owner's DeviceCheck container and launches checkDeviceConnection on the main dispatcher in that
 * presenter's scope; a null presenter or scope skips it.
 */
package app.brarolor

import connectioncheck.checkDeviceConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DelayedCheckCoroutine(
    val delayMillis: Long,
    val owner: DeviceConnectionController
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        if (scope.isActive) {
            val container = owner.container as DeviceCheck
            val presenter = container.presenter as DeviceConnectionController? ?: return
            presenter.getScope()?.launch(Dispatchers.Main) { checkDeviceConnection(container) }
        }
    }
}
