package session

import devices.DeviceEntry

/** Kind 0: the remote screen's TV-volume session: the connected TV and its mute state. */
class ConnectionSessionManager(val kind: Int) {
    var host: Any? = null
    var device: DeviceEntry? = null
    var volumeState: Any? = VolumeState()

    /** Starts the session over: no TV, not muted. */
    fun reset() {
        device = null
        volumeState = VolumeState()
    }
}
