package tvconnection

import app.brarolor.DeviceConnectionController
import kotlinx.coroutines.CoroutineScope
import socket.SocketClient

/** Sends [key] over the TV's socket; [callback] gets null, or the error when it was not sent. */
class SendRequestBlock(
    val controller: DeviceConnectionController,
    val key: String,
    val callback: (Error?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sent = (controller.container as SocketClient?)?.send(key) ?: false
        callback(if (sent) null else Error("Error: Not sent"))
    }
}
