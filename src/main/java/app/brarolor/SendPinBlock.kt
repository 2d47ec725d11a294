/*
 * A suspend function object: invoking it inside a coroutine passes the typed PIN to the service.
 */
package app.brarolor

import devices.DeviceEntry
import services.DeviceFilter
import kotlinx.coroutines.CoroutineScope

/** Sends the PIN the user typed to the TV service that asked for pairing. */
class SendPinBlock(val pin: String, val service: DeviceFilter, val device: DeviceEntry) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.sendPairingKey(pin)
    }
}
