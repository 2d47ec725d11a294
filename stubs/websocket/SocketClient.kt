// Stand-in for Java-WebSocket's client (bundled, not served): its write thread is SwitchRunnable
// kind 6.
package websocket

import java.io.OutputStream
import java.util.concurrent.LinkedBlockingQueue

open class SocketClient(val outputStream: OutputStream) {
    class Engine {
        val outQueue = LinkedBlockingQueue<java.nio.ByteBuffer>()
        fun endTransmission() {}
    }

    val engine = Engine()
    var writeThread: Thread? = null
    /**
     * Empty here; Java-WebSocket's WebSocketClient declares onError abstract.
     */
    open fun onError(e: Exception) {}

    companion object {
        @JvmStatic
        fun closeSocket(client: SocketClient) {
            client.outputStream.close()
        }
    }
}
