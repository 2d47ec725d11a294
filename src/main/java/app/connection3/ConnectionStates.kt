package app.connection3

import app.connection.state.ConnectionAction

/** Where the connection screen's attempt stands. */
enum class AttemptState { TRY_RECONNECT, DISCONNECTED, CONNECTING, BACKGROUNDED, RECONNECTING }

/** An action to apply to the running connection. */
data class ConnectionActionState(val action: ConnectionAction)

/** An attempt failed with [e]; a retry may follow only when [toggleShouldReconnect]. */
data class ConnectionErrorState(val e: Exception, val toggleShouldReconnect: Boolean)

/** How the device to connect was found. */
enum class DeviceKind { DISCOVERED_DEVICE, MANUAL_DEVICE }
