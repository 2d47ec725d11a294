// Stand-in for a Sky set-top box (a device): a small RFB (VNC) server on 127.0.0.1 that accepts
// the app's remote connection, answers the RFB 3.8 handshake with no security, and records the
// 8-byte key-event frames it gets. With answer = false it accepts connections and stays silent.
// For a run of the app: `java -cp target/classes:<kotlin-stdlib> skybox.SkyBoxStandInKt 49160`
// listens on the Sky Q port of 127.0.0.1 and prints each frame.
package skybox

import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class SkyBoxStandIn(private val answer: Boolean = true, private val name: String = "Sky Q", port: Int = 0) : AutoCloseable {
    private val server = ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"))
    private val clients = CopyOnWriteArrayList<Socket>()

    /** The port the box listens on. */
    val port: Int get() = server.localPort

    /** The key-event frames received, in order. */
    val frames = CopyOnWriteArrayList<ByteArray>()

    /** Called with each frame as it comes. */
    var onFrame: (ByteArray) -> Unit = {}

    /** How many connections were accepted. */
    @Volatile var connections = 0

    init {
        thread(isDaemon = true, name = "sky-box") {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                connections++
                clients.add(socket)
                thread(isDaemon = true) { runCatching { serve(socket) } }
            }
        }
    }

    private fun serve(socket: Socket) {
        if (!answer) return
        val input = DataInputStream(socket.getInputStream())
        // Buffered, so that each message leaves in one piece when flushed.
        val output = DataOutputStream(BufferedOutputStream(socket.getOutputStream()))
        output.write("RFB 003.008\n".toByteArray()); output.flush()
        val version = ByteArray(12).also { input.readFully(it) }
        // Any 3.x reply is accepted and the 3.8 exchange follows, though an RFB 3.3 client expects
        // the server to choose the security type.
        if (!String(version).startsWith("RFB 003.")) return socket.close()
        output.write(byteArrayOf(1, 1)); output.flush() // one security type: None
        if (input.readUnsignedByte() != 1) return socket.close()
        output.writeInt(0); output.flush() // security result: OK
        input.readUnsignedByte() // ClientInit: shared flag
        // ServerInit: 1920x1080, 32 bpp true colour, then the desktop name
        output.writeShort(1920); output.writeShort(1080)
        output.write(byteArrayOf(32, 24, 0, 1, 0, 255.toByte(), 0, 255.toByte(), 0, 255.toByte(), 16, 8, 0, 0, 0, 0))
        output.writeInt(name.length); output.write(name.toByteArray()); output.flush()
        while (true) {
            val type = input.read()
            if (type < 0) break
            // Bytes other than 4 are dropped singly, not read as whole client messages by their
            // length as an RFB server reads them, and no framebuffer update is ever sent.
            if (type != 4) continue
            val frame = ByteArray(8).also { it[0] = 4; input.readFully(it, 1, 7) }
            frames.add(frame)
            onFrame(frame)
        }
    }

    override fun close() {
        server.close()
        clients.forEach { runCatching { it.close() } }
    }
}

fun main(args: Array<String>) {
    val box = SkyBoxStandIn(port = args.firstOrNull()?.toInt() ?: 49160)
    box.onFrame = { println("key frame: " + it.joinToString(" ") { b -> "%02x".format(b) }) }
    println("Sky box stand-in on 127.0.0.1:${box.port}")
    Thread.currentThread().join()
}
