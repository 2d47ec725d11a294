package app.samsung.remote

import app.adapter.ResponseListener

import app.brarolor.DeviceConnectionController

import app.cast.DetectedDevice
import cast.DeviceTask

import android.util.Base64

import com.bravovik.SkyDERemote.App

import events.DeviceEventListener


import capability.MediaControl
import capability.MediaPlayer
import capability.PlaylistControl
import capability.VolumeControl

import device.DeviceRecord

import listener.VolumeListener

import tvconnection.SamsungTvClient

import service.DeviceService

import util.Tasks
import app.ui.clicks.ActionRunnable
import app.ui.input.DispatchRunnable

import okhttp3.Request
import okhttp3.WebSocketListener

import tvconnection.ConnectingStatus

/**
 * A connection to a Samsung TV that implements its media and volume capabilities.
 */
class SamsungTvConnection(
    record: DeviceRecord,
    detected: DetectedDevice
) : DeviceService(record, detected),
    PlaylistControl,
    MediaControl,
    MediaPlayer,
    VolumeControl {

    lateinit var session: DeviceConnectionController

    /**
     * Returns the priority level of this service for the volume capability.
     */
    override fun getPriorityLevel(): Int {
        // The capability is fixed to VolumeControl, so this returns 4 and the later checks and the
        // fallback of 1 are never reached.
        val capability: Class<*> = VolumeControl::class.java
        if (capability == MediaPlayer::class.java) {
            return 4
        }
        if (capability == MediaControl::class.java) {
            return 4
        }
        if (capability == VolumeControl::class.java) {
            return 4
        }
        if (capability == PlaylistControl::class.java) {
            return 4
        }
        return 1
    }

    /**
     * Disconnects from the TV.
     */
    override fun disconnect() {
        // The flag is cleared before the session is closed, so isConnected() already reports false
        // while the service actions run.
        connected = false
        session.disconnect()
        Tasks.post(ServiceAction(this, 0))
        Tasks.execute(true, ServiceAction(this, 1))
    }

    /**
     * Checks if the connection is active.
     */
    override fun isConnected(): Boolean = connected

    /**
     * Connects to the TV by launching a WebSocket connection.
     */
    override fun connect() {
        session.session = this
        val address = CurrentDevice.address
        val client = SamsungTvClient.httpClient()
        // PairingTimeout checks for this state to decide whether pairing is still pending.
        session.handleState(ConnectingStatus)
        session.isActive = false
        App.instance
        val encodedWebSocketName = Base64.encodeToString(
            SamsungTvClient.deviceName().toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP
        )
        val token = App.prefs().getString("sm_token", null)
        var tvRemoteWSAdr = "wss://$address:8002/api/v2/channels/samsung.remote.control?name=$encodedWebSocketName"
        // The token is added only when one is stored under "sm_token"; otherwise the TV is
        // contacted without it.
        if (token != null) {
            tvRemoteWSAdr += "&token=$token"
        }
        val request = Request.Builder().url(tvRemoteWSAdr).build()
        println("Trying to auth...")
        val listener = session.state as WebSocketListener
        // OkHttp's newWebSocket sets the upgrade headers (Upgrade, Connection, Sec-WebSocket-Key,
        // version 13, permessage-deflate) and queues the call on the client's dispatcher.
        val webSocket = client.newWebSocket(request, listener)
        session.container = webSocket
    }

    /**
     * Requests the volume in the background.
     */
    override fun getVolume(listener: VolumeListener) {
        Tasks.execute(false, DeviceTask(4, this, listener, false))
    }

    /**
     * Lowers the volume.
     */
    override fun volumeDown(listener: ResponseListener) {
        session.sendRequest("KEY_VOLDOWN", KeyResultHandler(listener, 1))
    }

    /**
     * Toggles mute; the requested state is not used.
     */
    override fun setMute(mute: Boolean, listener: ResponseListener) {
        // The mute argument is ignored, and the same key is sent either way.
        session.sendRequest("KEY_MUTE", KeyResultHandler(listener, 2))
    }

    /**
     * Raises the volume.
     */
    override fun volumeUp(listener: ResponseListener) {
        session.sendRequest("KEY_VOLUP", KeyResultHandler(listener, 0))
    }

    /**
     * Registers the capabilities this service supports.
     */
    override fun updateCapabilities() {
        val commands = mutableListOf<String>().apply {
            add("MediaPlayer.Display.Image")
            add("MediaPlayer.Play.Video")
            add("MediaPlayer.Play.Audio")
            add("MediaPlayer.Play.Playlist")
            add("MediaPlayer.Close")
            add("MediaPlayer.Subtitle.SRT")
            add("MediaPlayer.MetaData.Title")
            add("MediaPlayer.MetaData.MimeType")
            add("MediaPlayer.MediaInfo.Get")
            add("MediaPlayer.MediaInfo.Subscribe")
            add("MediaControl.Play")
            add("MediaControl.Pause")
            add("MediaControl.Stop")
            add("MediaControl.Seek")
            add("MediaControl.Position")
            add("MediaControl.Duration")
            add("MediaControl.PlayState")
            add("MediaControl.PlayState.Subscribe")
            add("MediaControl.Next")
            add("MediaControl.Previous")
            add("PlaylistControl.Next")
            add("PlaylistControl.Previous")
            add("PlaylistControl.JumpToTrack")
            add("PlaylistControl.SetPlayMode")
            add("VolumeControl.Set")
            add("VolumeControl.Get")
            add("VolumeControl.UpDown")
            add("VolumeControl.Subscribe")
            add("VolumeControl.Mute.Get")
            add("VolumeControl.Mute.Set")
            add("VolumeControl.Mute.Subscribe")
        }
        setCapabilities(commands)
    }

    /**
     * Resolved service control URLs and the event listener.
     */
    var avTransportUrl: String? = null
    var renderingControlUrl: String? = null
    var connectionManagerUrl: String? = null
    var eventListener: DeviceEventListener? = null

    /**
     * Sets the device record and parses service URLs.
     */
    override fun setRecord(record: DeviceRecord?) {
        // The record must be stored first, because parseServiceUrls reads it.
        this.record = record
        parseServiceUrls()
    }

    /**
     * Joins a base URL and a path, dropping the path's leading slash.
     */
    fun joinUrl(baseUrl: String?, path: String?): String? {
        // If either part is null, the result is null.
        if (baseUrl == null || path == null) return null
        return if (path.startsWith("/")) {
            baseUrl + path.substring(1)
        } else {
            baseUrl + path
        }
    }

    /**
     * Parses service URLs from UPnP service list.
     */
    fun parseServiceUrls() {
        // With no service list, URLs from an earlier record are left unchanged.
        val services = record.services ?: return
        for (i in services.indices) {
            if (!services[i].baseUrl.endsWith("/")) {
                services[i].baseUrl += "/"
            }
            when {
                // When several services match the same type, the last one in the list sets the
                // URL.
                services[i].serviceType.contains("AVTransport") -> {
                    avTransportUrl = joinUrl(services[i].baseUrl, services[i].controlUrl)
                }
                // GroupRenderingControl also contains "RenderingControl" and is excluded here.
                services[i].serviceType.contains("RenderingControl") && !services[i].serviceType.contains("GroupRenderingControl") -> {
                    renderingControlUrl = joinUrl(services[i].baseUrl, services[i].controlUrl)
                }
                services[i].serviceType.contains("ConnectionManager") -> {
                    connectionManagerUrl = joinUrl(services[i].baseUrl, services[i].controlUrl)
                }
            }
        }
    }

    /** Connected: the state listener hears it (state 2) on the main thread. */
    override fun invalidateData() = Tasks.post(ActionRunnable(this, 4))

    /** A failed connection: the error listener hears it on the main thread. */
    override fun onError(error: Error?) {
        connected = false
        Tasks.post(DispatchRunnable(4, this, error))
    }
}
