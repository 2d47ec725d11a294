// Stand-in for a Samsung TV on the LAN (a device): its remote-control WebSocket, TLS on
// 127.0.0.1 port 8002 with a certificate of its own. A client without the TV's token is asked once
// (the TV's allow prompt, accepted after pairingDelayMs) and then gets the token; a client with it
// is let in at once; a TV that blocks the device answers ms.channel.unauthorized. It records the
// request paths, the messages (key clicks) and the close codes it got.
package samsungtv

import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class SamsungTvStandIn(
    val token: String = "11223344",
    val pairingDelayMs: Long = 3000,
    val blocks: Boolean = false,
    port: Int = 8002,
    /** A TV that is turned off this long after it let the client in: it closes with 1001. */
    val offAfterMs: Long? = null,
    /** The port of its UPnP description (/dmr: its rendering, transport and connection services). */
    descriptionPort: Int? = null
) : AutoCloseable {
    private val description = descriptionPort?.let { port ->
        com.sun.net.httpserver.HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0).apply {
            createContext("/dmr") { exchange ->
                paths.add("GET /dmr")
                val body = listOf("RenderingControl", "AVTransport", "ConnectionManager").joinToString("", "<root><device><serviceList>", "</serviceList></device></root>") {
                    "<service><serviceType>urn:schemas-upnp-org:service:$it:1</serviceType><controlURL>/upnp/control/${it}1</controlURL></service>"
                }.toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { out -> out.write(body) }
            }
            start()
        }
    }
    private val server: ServerSocket
    val paths: MutableList<String> = CopyOnWriteArrayList()
    val messages: MutableList<String> = CopyOnWriteArrayList()
    val closeCodes: MutableList<Int> = CopyOnWriteArrayList()
    @Volatile var pairings = 0

    init {
        val held = HeldCertificate.Builder().commonName("Samsung TV").addSubjectAlternativeName("127.0.0.1").build()
        val factory = HandshakeCertificates.Builder().heldCertificate(held).build().sslContext().serverSocketFactory
        server = factory.createServerSocket()
        server.reuseAddress = true
        // Another run may still hold the port for a moment.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            try {
                server.bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port)); break
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
        thread(isDaemon = true, name = "samsung-tv") {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) { socket.use { serve(it) } }
            }
        }
    }

    private fun readLine(input: InputStream): String {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0 || c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    private fun serve(socket: Socket) {
        val input = socket.getInputStream().buffered()
        val out = socket.getOutputStream()
        val path = readLine(input).split(" ").getOrElse(1) { "/" }
        var key = ""
        while (true) {
            val header = readLine(input)
            if (header.isEmpty()) break
            if (header.startsWith("Sec-WebSocket-Key:", ignoreCase = true)) key = header.substringAfter(':').trim()
        }
        paths.add(path)
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        )
        // The upgrade is granted whatever the request line and headers say; a server following RFC
        // 6455 checks the Upgrade, Connection and Sec-WebSocket-Version headers first and refuses
        // the handshake otherwise.
        out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        out.flush()
        val connect = "{\"event\":\"ms.channel.connect\",\"data\":{\"id\":\"1\",\"token\":\"$token\"}}"
        when {
            blocks -> send(out, 1, "{\"event\":\"ms.channel.unauthorized\"}".toByteArray())
            path.contains("token=$token") -> send(out, 1, connect.toByteArray())
            else -> {
                pairings++
                thread(isDaemon = true) {
                    Thread.sleep(pairingDelayMs)
                    runCatching { send(out, 1, connect.toByteArray()) }
                }
            }
        }
        if (offAfterMs != null && !blocks) thread(isDaemon = true) {
            Thread.sleep(offAfterMs + if (path.contains("token=$token")) 0 else pairingDelayMs)
            runCatching { send(out, 8, byteArrayOf(0x03, 0xe9.toByte())) }
        }
        while (true) {
            val b0 = input.read()
            if (b0 < 0) return
            val b1 = input.read()
            var length = (b1 and 0x7f).toLong()
            if (length == 126L) length = ((input.read() shl 8) or input.read()).toLong()
            else if (length == 127L) length = (0 until 8).fold(0L) { acc, _ -> (acc shl 8) or input.read().toLong() }
            val mask = if (b1 and 0x80 != 0) ByteArray(4).also { input.readNBytes(it, 0, 4) } else null
            val payload = input.readNBytes(length.toInt())
            if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            // Only text, close and ping frames take effect: binary and pong frames and
            // continuations of a fragmented message are read and dropped, where RFC 6455 joins
            // fragments into one message.
            when (b0 and 0x0f) {
                1 -> messages.add(String(payload))
                8 -> {
                    closeCodes.add(if (payload.size >= 2) ((payload[0].toInt() and 0xff) shl 8) or (payload[1].toInt() and 0xff) else 1005)
                    send(out, 8, payload)
                    return
                }
                9 -> send(out, 10, payload)
            }
        }
    }

    private fun send(out: OutputStream, opcode: Int, payload: ByteArray) = synchronized(out) {
        out.write(0x80 or opcode)
        if (payload.size < 126) out.write(payload.size) else {
            out.write(126); out.write(payload.size shr 8); out.write(payload.size and 0xff)
        }
        out.write(payload)
        out.flush()
    }

    override fun close() {
        description?.stop(0)
        server.close()
    }
}

/**
 * Runs a stand-in Samsung TV on 127.0.0.1:8002 and prints what it gets (the okhttp-tls, okhttp and
 * okio jars on the class path); `--blocks`: a TV that blocks this device; `--off-after <s>`: a TV
 * that is turned off s seconds after it let the client in; `--description <port>`: its UPnP description
 * on that port.
 */
fun main(args: Array<String>) {
    val off = args.indexOf("--off-after").takeIf { it >= 0 }?.let { args[it + 1].toLong() * 1000 }
    val description = args.indexOf("--description").takeIf { it >= 0 }?.let { args[it + 1].toInt() }
    val tv = SamsungTvStandIn(blocks = "--blocks" in args, offAfterMs = off, descriptionPort = description)
    println("Stand-in Samsung TV on 127.0.0.1:8002" + if (tv.blocks) " (blocks the device)" else "")
    while (true) {
        Thread.sleep(500)
        while (tv.paths.isNotEmpty()) println(tv.paths.removeAt(0).let { if (it.startsWith("GET")) it else "connect $it" })
        while (tv.messages.isNotEmpty()) println(tv.messages.removeAt(0))
        while (tv.closeCodes.isNotEmpty()) println("close " + tv.closeCodes.removeAt(0))
    }
}
