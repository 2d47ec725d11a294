// Stand-in for the bundled TV-control library's LG webOS service (renamed, not served): its
// pairing settings (WebOsRecord: the client key) and pairing type. Connecting registers with the TV
// at its record's address: with the saved client key the TV lets it in; without, the TV asks its
// user (the device tells its listeners a pairing of type 2) and hands out a key once accepted.
// Volume keys go as the UPnP service's key presses.
package services

import app.adapter.ResponseListener
import capability.VolumeControl
import device.DeviceRecord
import servicedata.WebOsRecord

open class WebOsService(record: DeviceRecord? = null) : DeviceFilter(), VolumeControl {
    var sessionListener: Any? = WebOsRecord()
    var friendlyName: Int = 0
    private val tv = record?.let { UpnpService(it) }
    @Volatile private var connected = false

    init {
        target = record
        capabilities += listOf("VolumeControl.UpDown", "VolumeControl.Mute.Set")
    }

    /**
     * Registers by plain HTTP requests, where LG's webOS TVs take the register message over a
     * WebSocket; PROMPT and /pair/wait are this stub's own exchange.
     */
    override fun connect() {
        val tv = tv ?: return
        val key = sessionListener as WebOsRecord
        var answer = tv.send("POST", tv.buildRequestUrl("pair", "register?key=${key.token.orEmpty()}"))
        if (answer == "PROMPT") {
            deviceEntry?.pairingRequired(this, 2)
            answer = tv.send("POST", tv.buildRequestUrl("pair", "wait"))
        }
        key.token = answer
        connected = true
    }

    override fun disconnect() {
        connected = false
    }

    override fun isConnected(): Boolean = connected

    override fun volumeUp(listener: ResponseListener) = tv!!.volumeUp(listener)
    override fun volumeDown(listener: ResponseListener) = tv!!.volumeDown(listener)
    override fun setMute(mute: Boolean, listener: ResponseListener) = tv!!.setMute(mute, listener)
}
