// Stand-in for a Fire TV on the LAN (a device): a small HTTP server on 127.0.0.1 that answers the
// requests of the connection dictionary it hands out (dictionary()): the connection status, the
// PIN display, the PIN check (a token in "description" for the right PIN) and the volume actions
// (for the right token), and records each action it got. For a run, main (port, file) writes its
// dictionary as the backend's "connection" document into the file (see the Firestore stand-in)
// and prints each request.
package firetv

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class FireTvStandIn(val pin: String = "1234", val token: String = "tok-42", port: Int = 0) : AutoCloseable {
    private val server = ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"))
    /** Told each request with its answer's status. */
    var onRequest: ((String) -> Unit)? = null
    val port: Int get() = server.localPort
    /** True once the TV was asked to show its PIN. */
    @Volatile var pinShown = false
    /** The actions done on this TV, in order ("vol_up" …). */
    val actions: MutableList<String> = CopyOnWriteArrayList()

    init {
        thread(isDaemon = true, name = "fire-tv-$port") {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                socket.use { answer(it) }
            }
        }
    }

    /** A connection dictionary for this TV; "$ip" is filled in by the app. */
    fun dictionary(): Map<String, String> {
        val base = "http://\$ip:$port"
        return mapOf(
            "con_addr" to "$base/status", "con_headers" to "[Accept: application/json]",
            "con_req_type" to "GET", "con_status" to "200",
            "p_req_addr" to "$base/pin/display", "p_req_headers" to "[Content-Type: application/json]",
            "p_req_req_type" to "POST", "p_req_b" to "{\"friendlyName\":\"\$device_name\"}",
            "p_res_addr" to "$base/pin/verify", "p_res_headers" to "[Content-Type: application/json]",
            "p_res_req_type" to "POST", "p_res_b" to "{\"pin\":\"\$pin\"}",
            "apps_addr" to "$base/apps", "apps_headers" to "[X-Client-Token: \$token]", "apps_req_type" to "GET",
            "action_addr" to "$base/media/\$action", "action_req_type" to "POST", "action_req_status" to "200",
            "action_vol_up" to "vol_up", "action_vol_down" to "vol_down", "action_mute" to "mute"
        )
    }

    private fun answer(socket: Socket) {
        val input = socket.getInputStream().bufferedReader()
        val parts = (input.readLine() ?: return).split(" ")
        val headers = HashMap<String, String>()
        while (true) {
            val line = input.readLine()
            if (line.isNullOrEmpty()) break
            val i = line.indexOf(':')
            if (i > 0) headers[line.substring(0, i).trim().lowercase()] = line.substring(i + 1).trim()
        }
        val length = headers["content-length"]?.toIntOrNull() ?: 0
        val body = String(CharArray(length).also { var n = 0; while (n < length) { val r = input.read(it, n, length - n); if (r < 0) break; n += r } })
        val (method, path) = parts[0] to parts.getOrElse(1) { "/" }
        val authorized = headers["x-client-token"] == token
        val (status, reply) = when {
            method == "GET" && path == "/status" -> 200 to "{}"
            method == "POST" && path == "/pin/display" -> { pinShown = true; 200 to "{}" }
            method == "POST" && path == "/pin/verify" ->
                if (body.contains("\"pin\":\"$pin\"")) 200 to "{\"description\":\"$token\"}" else 200 to "{\"description\":\"\"}"
            method == "GET" && path == "/apps" -> (if (authorized) 200 else 403) to "[]"
            method == "POST" && path.startsWith("/media/") ->
                if (authorized) { actions.add(path.removePrefix("/media/")); 200 to "{}" } else 403 to "{}"
            else -> 404 to ""
        }
        onRequest?.invoke("$method $path $body -> $status")
        val bytes = reply.toByteArray()
        socket.getOutputStream().apply {
            write("HTTP/1.1 $status X\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
            write(bytes)
            flush()
        }
    }

    override fun close() = server.close()
}

fun main(args: Array<String>) {
    val tv = FireTvStandIn(port = args[0].toInt())
    val quoted = { text: String -> "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"" }
    java.io.File(args[1]).writeText("{\"connection\":{\"dict\":{" + tv.dictionary().entries.joinToString(",") { quoted(it.key) + ":" + quoted(it.value) } + "}}}")
    tv.onRequest = { println(it) }
    println("Fire TV stand-in on 127.0.0.1:${tv.port} (PIN ${tv.pin}); connection document in ${args[1]}")
    Thread.currentThread().join()
}
