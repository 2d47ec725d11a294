/*
 * Runs one search at a time: startSearch claims isSearching and starts a worker thread, search
 * sends the requests and reads the answers there, and every callback is posted to the main thread.
 * describe fetches each new answer's description, and report then matches it against the saved
 * devices and delivers it. When search returns or throws an IOException, the worker clears
 * isSearching and posts showError on failure, then onSearchCancelled after a stop, then
 * onDiscoveryEnded. stopSearch closes the shared socket to end the wait early.
 */
package discovery

import android.os.Handler
import android.os.Looper
import android.util.Xml
import com.bravovik.SkyDERemote.App
import devicelist.SavedDeviceListener
import org.xmlpull.v1.XmlPullParser
import repository.DeviceRepository
import upnp.UpnpService
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL

/**
 * The app's LAN search for Sky boxes: SSDP (UPnP discovery). It sends M-SEARCH requests for root
 * devices to the SSDP address, which the pref [TARGET_PREF] ("host:port") may replace, collects the
 * answers for [WINDOW_MS], reads each device's description (its friendly name and MAC addresses)
 * and reports each as an [UpnpService] to [listener] on the main thread.
 */
class DiscoveryManager {
    companion object {
        const val TARGET_PREF = "discovery_ssdp_target"
        const val SSDP_TARGET = "239.255.255.250:1900"
        const val WINDOW_MS = 3000L
    }

    var listener: DiscoveryListener? = null
    /** Results reach the listener only while a search is requested. */
    var discoveryRequested = false
    @Volatile
    var isSearching = false
        private set
    private var cancelable = true
    @Volatile
    private var cancelled = false
    private var socket: DatagramSocket? = null
    private val main = Handler(Looper.getMainLooper())

    /**
     * Searches in the background, sending the request [rounds] times. With [checkSaved], answers
     * from saved devices are also reported to a [SavedDeviceListener]. A search started not
     * [cancelable] stops early only when stopSearch is forced.
     */
    fun startSearch(progress: SearchProgressListener?, rounds: Int, checkSaved: Boolean, cancelable: Boolean) {
        // A call during a running search is ignored, and that search keeps its own settings.
        if (isSearching) return
        isSearching = true
        cancelled = false
        this.cancelable = cancelable
        val target = App.prefs().getString(TARGET_PREF, null) ?: SSDP_TARGET
        progress?.let { main.post { it.onSearchStarted() } }
        Thread {
            var failed = false
            try {
                search(target, rounds, checkSaved, progress)
            } catch (e: IOException) {
                // stopSearch closes the socket, which makes receive throw an IOException; that
                // case counts as a cancel, not a failure. Example: a stop sets cancelled to true,
                // the throw leaves failed false, and the listeners get onSearchCancelled and then
                // onDiscoveryEnded.
                failed = !cancelled
            }
            isSearching = false
            main.post {
                if (failed) listener?.showError()
                if (cancelled) progress?.onSearchCancelled()
                listener?.onDiscoveryEnded()
            }
        }.start()
    }

    fun stopSearch(force: Boolean) {
        // Idle calls do nothing; a search started with cancelable false ignores stopSearch(false)
        // and stops only on stopSearch(true).
        if (!isSearching || !(force || cancelable)) return
        cancelled = true
        socket?.close()
    }

    private fun search(target: String, rounds: Int, checkSaved: Boolean, progress: SearchProgressListener?) {
        val address = InetSocketAddress(target.substringBeforeLast(':'), target.substringAfterLast(':').toInt())
        // MX 2 lets each device wait up to 2 s before it answers, ST upnp:rootdevice asks only
        // root devices to answer, and the blank line ends the request.
        val request = ("M-SEARCH * HTTP/1.1\r\nHOST: $target\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\n" +
            "ST: upnp:rootdevice\r\n\r\n").toByteArray()
        DatagramSocket().use { s ->
            socket = s
            // A stop that came before the socket was stored sets only the flag; this check catches
            // it before anything is sent.
            if (cancelled) return
            // The short timeout wakes the loop every 250 ms to check cancelled and the window.
            s.soTimeout = 250
            repeat(rounds) { s.send(DatagramPacket(request, request.size, address)) }
            val seen = HashSet<String>()
            val start = System.currentTimeMillis()
            val buffer = ByteArray(2048)
            while (!cancelled) {
                val elapsed = System.currentTimeMillis() - start
                if (elapsed >= WINDOW_MS) break
                // Progress is a percentage of the window: 1500 ms elapsed gives 1500 * 100 / 3000
                // = 50.
                progress?.let { p -> main.post { p.onSearchProgress((elapsed * 100 / WINDOW_MS).toInt()) } }
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    s.receive(packet)
                } catch (e: java.net.SocketTimeoutException) {
                    continue
                }
                val headers = parseHeaders(String(packet.data, 0, packet.length))
                val location = headers["location"] ?: continue
                // Devices answer each round, often more than once; one answer per USN, or per
                // location when there is no USN, gets through.
                if (!seen.add(headers["usn"] ?: location)) continue
                // describe's HTTP fetch runs on this thread, so while it waits no answers are read
                // and the window clock keeps running.
                val service = describe(packet.address.hostAddress ?: continue, location, headers) ?: continue
                report(service, checkSaved)
            }
        }
    }

    /** The header lines of an SSDP answer, names in lower case; null for anything but a 200. */
    private fun parseHeaders(text: String): Map<String, String> {
        val lines = text.split("\r\n")
        if (!lines.first().startsWith("HTTP/1.1 200")) return emptyMap()
        return lines.drop(1).filter { ':' in it }
            .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
    }

    /** Reads the device description at [location]; null when it can't be read. */
    private fun describe(ip: String, location: String, headers: Map<String, String>): UpnpService? {
        return try {
            val connection = URL(location).openConnection() as HttpURLConnection
            connection.connectTimeout = 2000
            connection.readTimeout = 2000
            var title: String? = null
            val macs = ArrayList<String>()
            connection.inputStream.use { input ->
                val parser = Xml.newPullParser()
                parser.setInput(input, null)
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType != XmlPullParser.START_TAG) continue
                    when (parser.name) {
                        "friendlyName" -> if (title == null) title = parser.nextText().trim()
                        "macAddress" -> macs.add(parser.nextText().trim())
                    }
                }
            }
            connection.disconnect()
            UpnpService(ip, location, headers, title ?: ip, macs)
        } catch (e: Exception) {
            null
        }
    }

    private fun report(service: UpnpService, checkSaved: Boolean) {
        // A saved device matches on the same IP or on any shared MAC, so a box whose address
        // changed is still recognised; the first match wins.
        val saved = if (!checkSaved) null else DeviceRepository.devices.toList().firstOrNull { d ->
            d.ip == service.ip || d.macs.any { it in service.macs.orEmpty() }
        }
        var change = false
        // Only a match at a new address is updated in place and saved; change holds what
        // updateDevice returns.
        if (saved != null && saved.ip != service.ip) {
            saved.ip = service.ip
            change = DeviceRepository.updateDevice(saved)
        }
        main.post {
            if (!discoveryRequested) return@post
            val to = listener ?: return@post
            to.onServiceFound(service)
            // Sent after onServiceFound, and only when the listener also implements
            // SavedDeviceListener.
            if (saved != null) (to as? SavedDeviceListener)?.onSavedDeviceFound(service, saved, change)
        }
    }
}
