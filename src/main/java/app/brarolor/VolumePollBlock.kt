/*
 * Waits, then checks the controller's state again before starting a reconnect.
 */
package app.brarolor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** After [delayMillis], a TV that went away is looked for again (the saved one first). */
class VolumePollBlock(val delayMillis: Long, val controller: DeviceConnectionController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        // The check happens after the wait, so a TV that came back, or any newer state set in the
        // meantime, is left alone.
        if (controller.state == DisconnectedState) controller.updateState(ReconnectState)
    }
}
