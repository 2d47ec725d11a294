/*
 * A plain mutable session holder whose host, device and controller are set by callers. reset
 * clears only the device and the mute state, and leaves host and controller attached.
 */
package session

import devices.DeviceEntry

/** Kind 0: the remote screen's TV-volume session: the connected TV and its mute state. */
class ConnectionSessionManager(val kind: Int) {
    var host: Any? = null
    var device: DeviceEntry? = null
    var volumeState: Any? = VolumeState()
    /** The volume controller of the screen: TV discovery, the scan dialog and the TV's connection. */
    var controller: app.brarolor.DeviceConnectionController? = null

    /** Starts the session over: no TV, not muted. */
    fun reset() {
        device = null
        // A fresh VolumeState starts with muted set to false.
        volumeState = VolumeState()
    }
}
