/*
 * A suspend block meant for launching on a coroutine; when invoked it sends one remote-control key
 * through ClickKeySender.
 */
package tvconnection

import app.brarolor.DeviceConnectionController
import kotlinx.coroutines.CoroutineScope
import app.samsung.remote.ClickKeySender

/** Sends [key] over the TV's socket as a remote-control click; [callback] gets null or the error. */
class SendRequestBlock(
    val controller: DeviceConnectionController,
    val key: String,
    val callback: (Error?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // run() is called within this coroutine, on whatever dispatcher the block was launched
        // with.
        ClickKeySender(controller, key, callback).run()
    }
}
