/*
 * Turns a connector's answer into the controller's next state: a found device means connecting,
 * and no device falls back according to kind.
 */
package app.brarolor

import devices.DeviceEntry

/**
 * The TV a connector found: connect to it. Kind 0 (the saved TV) looks for any TV when the saved
 * one is not found; kind 1 (any TV) goes back to idle.
 */
class ConnectResultCallback(val controller: DeviceConnectionController, val kind: Int) : (DeviceEntry?) -> Unit {
    override fun invoke(device: DeviceEntry?) {
        when {
            device != null -> controller.updateState(ConnectingState(device))
            // With no device, kind 0 moves on to discovery. Every other kind, not just 1, goes
            // idle.
            kind == 0 -> controller.updateState(DiscoverState)
            else -> controller.updateState(IdleState)
        }
    }
}
