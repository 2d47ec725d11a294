// Stand-in for a TV on the LAN (a device): a small HTTP server on 127.0.0.1 (a free port, or the
// one given) that answers the Roku-style commands the UPnP service sends: GET /query/device-info
// (its name and volume support) and POST /keypress/<key>, and records each key it got.
package lantv

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class LanTvStandIn(val name: String = "Stand-in TV", port: Int = 0) : AutoCloseable {
    private val server = ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"))
    val port: Int get() = server.localPort
    /** The keys pressed on this TV, in order ("VolumeUp" …). */
    val keys: MutableList<String> = CopyOnWriteArrayList()

    init {
        thread(isDaemon = true, name = "lan-tv-$port") {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                socket.use { answer(it) }
            }
        }
    }

    private fun answer(socket: Socket) {
        val input = socket.getInputStream().bufferedReader()
        val parts = (input.readLine() ?: return).split(" ")
        while (!input.readLine().isNullOrEmpty()) { /* headers */ }
        val (method, path) = parts[0] to parts.getOrElse(1) { "/" }
        val (status, body) = when {
            method == "GET" && path == "/query/device-info" ->
                "200 OK" to "<device-info><friendly-device-name>$name</friendly-device-name>" +
                    "<supports-audio-volume-control>true</supports-audio-volume-control></device-info>"
            method == "POST" && path.startsWith("/keypress/") -> {
                keys.add(path.removePrefix("/keypress/"))
                "200 OK" to ""
            }
            else -> "404 Not Found" to ""
        }
        val bytes = body.toByteArray()
        socket.getOutputStream().apply {
            write("HTTP/1.1 $status\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
            write(bytes)
            flush()
        }
    }

    override fun close() = server.close()
}

/** Runs a stand-in TV: `java -cp target/classes:<kotlin-stdlib jar> lantv.LanTvStandInKt 8060`. */
fun main(args: Array<String>) {
    val tv = LanTvStandIn(port = args.firstOrNull()?.toInt() ?: 8060)
    println("Stand-in TV on 127.0.0.1:${tv.port}")
    while (true) {
        Thread.sleep(1000)
        if (tv.keys.isNotEmpty()) println(tv.keys.removeAt(0))
    }
}
