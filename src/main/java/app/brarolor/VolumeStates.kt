package app.brarolor

import states.VolumeConnectionState

/** No TV chosen: the status line is cleared. */
object IdleState : VolumeConnectionState()

/** Reconnect to the saved TV (last_external_volume_device_name/_address). */
object ReconnectState : VolumeConnectionState()

/** Look for any TV that offers the volume. */
object DiscoverState : VolumeConnectionState()

/** The TV went away: wait, then look for it again. */
object DisconnectedState : VolumeConnectionState()

/** Find the TV named by [target] (a saved device) among the found ones. */
class ResolveState(val target: Any?) : VolumeConnectionState()
