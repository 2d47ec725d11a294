// Stand-in for the bundled TV-control library's Roku-style UPnP service (renamed, not served): it
// talks HTTP to the TV in its record ("/query/…", "/keypress/…") and offers the volume capability.
package services

import app.adapter.ResponseListener
import capability.VolumeControl
import device.DeviceRecord
import java.net.HttpURLConnection
import java.net.URL

open class UpnpService(record: DeviceRecord) : DeviceFilter(), VolumeControl {
    private var connected = false

    init {
        target = record
        // The search marks a TV whose device-info says it has no volume control.
        if (record.type != "no-volume") capabilities += listOf("VolumeControl.UpDown", "VolumeControl.Mute.Set")
    }

    fun buildRequestUrl(action: String, parameter: String): String =
        "http://${target.ipAddress}:${target.port}/$action/$parameter"

    /** Sends [method] to [url] and returns the reply's body; an HTTP error throws. */
    fun send(method: String, url: String): String {
        val con = URL(url).openConnection() as HttpURLConnection
        con.requestMethod = method
        con.connectTimeout = 3000
        con.readTimeout = 3000
        try {
            if (con.responseCode !in 200..299) throw java.io.IOException("HTTP ${con.responseCode}")
            return con.inputStream.bufferedReader().readText()
        } finally {
            con.disconnect()
        }
    }

    override fun connect() {
        send("GET", buildRequestUrl("query", "device-info"))
        connected = true
    }

    override fun disconnect() {
        connected = false
    }

    override fun isConnected(): Boolean = connected

    private fun keypress(key: String, listener: ResponseListener) {
        try {
            listener.onSuccess(send("POST", buildRequestUrl("keypress", key)))
        } catch (e: Exception) {
            listener.onError(e)
        }
    }

    override fun volumeUp(listener: ResponseListener) = keypress("VolumeUp", listener)
    override fun volumeDown(listener: ResponseListener) = keypress("VolumeDown", listener)
    override fun setMute(mute: Boolean, listener: ResponseListener) = keypress("VolumeMute", listener)
}
