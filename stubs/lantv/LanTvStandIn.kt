// Stand-in for a TV on the LAN (a device): a small HTTP server on 127.0.0.1 (a free port, or the
// one given) that answers the Roku-style commands the UPnP service sends: GET /query/device-info
// (its name and volume support) and POST /keypress/<key>, and records each key it got. As an LG
// TV (pairing) it answers the webOS service's registration, POST /pair/register?key=<client key>:
// the key when it is the TV's, else "PROMPT" (the TV asks its user), and POST /pair/wait once its
// user accepted (after acceptDelayMs) with the key.
package lantv

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class LanTvStandIn(
    val name: String = "Stand-in TV",
    port: Int = 0,
    val volume: Boolean = true,
    val pairing: Boolean = false,
    val clientKey: String = "lg-key-1",
    val acceptDelayMs: Long = 2000
) : AutoCloseable {
    private val server = ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"))
    val port: Int get() = server.localPort
    /** The keys pressed on this TV, in order ("VolumeUp" …). */
    val keys: MutableList<String> = CopyOnWriteArrayList()
    /** What the TV showed its user or answered to a registration, in order. */
    val pairings: MutableList<String> = CopyOnWriteArrayList()

    init {
        thread(isDaemon = true, name = "lan-tv-$port") {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                socket.use { runCatching { answer(it) } }
            }
        }
    }

    private fun answer(socket: Socket) {
        val input = socket.getInputStream().bufferedReader()
        val parts = (input.readLine() ?: return).split(" ")
        while (!input.readLine().isNullOrEmpty()) { /* headers */ }
        val (method, path) = parts[0] to parts.getOrElse(1) { "/" }
        val (status, body) = when {
            // Answers with just the name and volume elements, where a Roku's device-info reply
            // lists many more device fields.
            method == "GET" && path == "/query/device-info" ->
                "200 OK" to "<device-info><friendly-device-name>$name</friendly-device-name>" +
                    "<supports-audio-volume-control>$volume</supports-audio-volume-control></device-info>"
            method == "POST" && path.startsWith("/keypress/") -> {
                keys.add(path.removePrefix("/keypress/"))
                "200 OK" to ""
            }
            // An LG webOS TV takes registration as a register message over a WebSocket, not as an
            // HTTP POST; this stub reads the client key only from the end of the path.
            pairing && method == "POST" && path.startsWith("/pair/register") ->
                if (path.endsWith("key=$clientKey")) "200 OK" to clientKey.also { pairings.add("registered with its key") }
                else "200 OK" to "PROMPT".also { pairings.add("asks its user to accept the app") }
            pairing && method == "POST" && path == "/pair/wait" -> {
                Thread.sleep(acceptDelayMs)
                pairings.add("user accepted: key $clientKey")
                "200 OK" to clientKey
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

/**
 * Runs a stand-in TV: `java -cp target/classes:<kotlin-stdlib jar> lantv.LanTvStandInKt 8060
 * [--name=<name>] [--no-volume] [--pairing]` (--pairing: an LG TV that asks its user first).
 */
fun main(args: Array<String>) {
    val name = args.firstOrNull { it.startsWith("--name=") }?.removePrefix("--name=") ?: "Stand-in TV"
    val tv = LanTvStandIn(name, args.firstOrNull()?.toInt() ?: 8060, "--no-volume" !in args, "--pairing" in args)
    println("$name on 127.0.0.1:${tv.port}")
    while (true) {
        Thread.sleep(200)
        while (tv.pairings.isNotEmpty()) println(tv.pairings.removeAt(0))
        while (tv.keys.isNotEmpty()) println(tv.keys.removeAt(0))
    }
}
