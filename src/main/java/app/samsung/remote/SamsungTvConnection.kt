package app.samsung.remote

import app.adapter.MultiRoleDelegate

import app.brarolor.DeviceConnectionController
import remote.WebSocketCallback

import app.cast.DetectedDevice
import cast.DeviceTask

import android.util.Base64

import com.bravovik.SkyDERemote.App

import events.DeviceEventListener

import java.net.ProtocolException
import java.util.Collections
import java.util.Random

import capability.MediaControl
import capability.MediaPlayer
import capability.PlaylistControl
import capability.VolumeControl

import ta.n_2

import device.DeviceRecord

import listener.VolumeListener

import prefs.AppPreferences

import service.DeviceService

import util.Tasks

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
        val config = AppPreferences.httpClient()
        // PairingTimeout checks for this state to decide whether pairing is still pending.
        session.handleState(BottomChoiceDialog)
        session.isActive = false
        App.instance
        val encodedWebSocketName = Base64.encodeToString(
            AppPreferences.deviceName().toByteArray(Charsets.UTF_8),
            Base64.DEFAULT
        )
        val token = AppPreferences.preferences().getString("sm_token", null)
        var tvRemoteWSAdr = "wss://$address:8002/api/v2/channels/samsung.remote.control?name=$encodedWebSocketName"
        // The token is added only when one is stored under "sm_token"; otherwise the TV is
        // contacted without it.
        if (token != null) {
            tvRemoteWSAdr += "&token=$token"
        }
        val requestBuilder = D3.p_2()
        requestBuilder.A(tvRemoteWSAdr)
        val request = requestBuilder.n()
        println("Trying to auth...")
        val listener = session.state as MultiRoleDelegate
        val webSocket = Ga.f(wa.c_2.h, request, listener, Random(), config.T, config.U)
        // The extensions header is added by this code below, so a request that already carries it
        // fails the socket instead of connecting.
        if (request.d_2.a("Sec-WebSocket-Extensions") != null) {
            webSocket.c(ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"))
        } else {
            val updatedClient = n_2()
            updatedClient.a = config.a
            updatedClient.b_2 = config.b_2
            updatedClient.c.addAll(config.c)
            updatedClient.d_2.addAll(config.d_2)
            updatedClient.f = config.f
            updatedClient.g = config.x
            updatedClient.h = config.y
            updatedClient.i = config.B
            updatedClient.j = config.C
            updatedClient.k = config.D
            updatedClient.l = config.E
            updatedClient.m = config.F
            updatedClient.n = config.G
            updatedClient.o = config.H
            updatedClient.p = config.I
            updatedClient.q = config.J
            updatedClient.r = config.K
            updatedClient.s = config.L
            updatedClient.t = config.M
            updatedClient.u = config.N
            updatedClient.v = config.O
            updatedClient.w = config.P
            updatedClient.x = config.Q
            updatedClient.y = config.R
            updatedClient.z = config.S
            updatedClient.A = config.T
            updatedClient.B = config.U
            updatedClient.C = config.V
            updatedClient.e = j4.k_2()
            val protocolList = Ga.f.w.toMutableList<ta.p_2?>()
            // The protocol list must contain h2_prior_knowledge or http/1.1, use
            // h2_prior_knowledge alone, and contain neither http/1.0 nor null; SPDY_3 is then
            // dropped.
            if (!(protocolList.contains(ta.p_2.H2_PRIOR_KNOWLEDGE) || protocolList.contains(ta.p_2.HTTP_1_1))) {
                throw IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: $protocolList")
            }
            if (protocolList.contains(ta.p_2.H2_PRIOR_KNOWLEDGE) && protocolList.size > 1) {
                throw IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: $protocolList")
            }
            if (protocolList.contains(ta.p_2.HTTP_1_0)) {
                throw IllegalArgumentException("protocols must not contain http/1.0: $protocolList")
            }
            if (protocolList.contains(null)) {
                throw IllegalArgumentException("protocols must not contain null")
            }
            protocolList.remove(ta.p_2.SPDY_3)
            // The copied value C is kept only while the protocol list is unchanged from the copied
            // client's; otherwise it is cleared.
            if (protocolList != updatedClient.s) {
                updatedClient.C = null
            }
            updatedClient.s = Collections.unmodifiableList(protocolList)
            val client = ta.o_2(updatedClient)
            // These are the WebSocket upgrade headers; version 13 is the RFC 6455 protocol
            // version.
            val secureRequest = request.q().apply {
                t("Upgrade", "websocket")
                t("Connection", "Upgrade")
                t("Sec-WebSocket-Key", webSocket.f_2)
                t("Sec-WebSocket-Version", "13")
                t("Sec-WebSocket-Extensions", "permessage-deflate")
            }.n()
            val call = xa.g_2(client, secureRequest, true)
            webSocket.g = call
            val callback = WebSocketCallback(10, webSocket, secureRequest)
            // A call may be queued only once; a second attempt throws instead of opening a second
            // socket.
            if (!call.x.compareAndSet(false, true)) {
                throw IllegalStateException("Already Executed")
            }
            call.y = Ba.o_2.a.g()
            val dispatcher = client.a
            val task = xa.e(call, callback)
            // The dispatcher's queue is changed under its lock, and dispatcher.g() runs after the
            // lock is released.
            synchronized(dispatcher) {
                dispatcher.b_2.add(task)
            }
            dispatcher.g()
        }
        // The container is set even when the header check failed, so ClickKeySender can still cast
        // it to Ga.f.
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
    override fun volumeDown(listener: MultiRoleDelegate) {
        session.sendRequest("KEY_VOLDOWN", KeyResultHandler(listener, 1))
    }

    /**
     * Toggles mute; the requested state is not used.
     */
    override fun setMute(mute: Boolean, listener: MultiRoleDelegate) {
        // The mute argument is ignored, and the same key is sent either way.
        session.sendRequest("KEY_MUTE", KeyResultHandler(listener, 2))
    }

    /**
     * Raises the volume.
     */
    override fun volumeUp(listener: MultiRoleDelegate) {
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
    fun joinUrl(protocol: String?, address: String?): String? {
        // If either part is null, the result is null.
        if (protocol == null || address == null) return null
        return if (address.startsWith("/")) {
            protocol + address.substring(1)
        } else {
            protocol + address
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
}
