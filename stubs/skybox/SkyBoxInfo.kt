// Stand-in for a Sky set-top box's information service (a device): a small HTTP server on
// 127.0.0.1 that answers GET /as/system/information with the box's details as a JSON object and
// closes the connection. With answer = false it accepts connections and stays silent. The pref
// `sky_info_port` points the app at its port (the box's own is 9006). For a run of the app:
// `java -cp target/classes:<kotlin-stdlib> skybox.SkyBoxInfoKt 19006`.
package skybox

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

class SkyBoxInfo(
    private val details: Map<String, String> = mapOf(
        "serialNumber" to "0123456789", "modelNumber" to "ES240", "manufacturer" to "Sky",
        "IPAddress" to "127.0.0.1", "MACAddress" to "00:11:22:33:44:55", "hdrCapable" to "true",
        "supportUrl" to "https://www.sky.de/hilfe",
    ),
    private val answer: Boolean = true,
    port: Int = 0,
) : AutoCloseable {
    private val server = ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"))

    val port: Int get() = server.localPort

    /** The request lines received, in order. */
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()

    init {
        thread(isDaemon = true, name = "sky-box-info") {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { runCatching { serve(socket) } }
            }
        }
    }

    private fun serve(socket: Socket) = socket.use {
        val input = it.getInputStream()
        // Like an HTTP server, it reads the head up to the empty line (CRLF CRLF) and skips empty
        // lines before the request line; a head of bare line feeds never ends.
        val requestHead = StringBuilder()
        while (!requestHead.endsWith("\r\n\r\n")) requestHead.append(input.read().takeIf { b -> b >= 0 }?.toChar() ?: return)
        val request = requestHead.split("\r\n").first { line -> line.isNotEmpty() }
        requests.add(request)
        // Instead of answering, the silent box keeps the connection five seconds and then closes
        // it with nothing sent.
        if (!answer) return Thread.sleep(5000)
        val ok = request.startsWith("GET /as/system/information ")
        val body = if (!ok) "" else details.entries.joinToString(",", "{", "}") { (k, v) ->
            "\"$k\":\"${v.replace("\\", "\\\\").replace("\"", "\\\"")}\""
        }
        val head = if (ok) "200 OK" else "404 Not Found"
        // One response per connection, then close, where HTTP/1.1 keeps connections open by
        // default.
        it.getOutputStream().write(("HTTP/1.1 $head\r\nContent-Type: application/json\r\n" +
            "Content-Length: ${body.toByteArray().size}\r\nConnection: close\r\n\r\n$body").toByteArray())
    }

    override fun close() = server.close()
}

fun main(args: Array<String>) {
    val box = SkyBoxInfo(port = args.firstOrNull()?.toInt() ?: 9006)
    println("Sky box information stand-in on 127.0.0.1:${box.port}")
    Thread.currentThread().join()
}
