/*
 * Declares the connection model's types. The sealed bases keep each hierarchy closed to this
 * package and module, and ConnectionAction's values also serve as StatusCallbacks.
 */
package app.connection.state

/** What the connection screen is told: status, failure, success. */
sealed class ConnectionEvent

/** The connection state of a remote. */
sealed class ConnectionState

/** A connection attempt is running. */
object ConnectionInProgress : ConnectionState()

/** A value the remote model reports about its platform. */
sealed class DataValue

/** Drops the previous value before a new connection. */
object Reset : DataValue()

/** Told how a connection action went. */
interface StatusCallback

/** What happens to a running connection. */
enum class ConnectionAction : StatusCallback {
    /**
     * Ordinals follow declaration order, so any code that works by position changes meaning if
     * these constants are reordered.
     */
    APP_WENT_TO_BACKGROUND,
    TIMEOUT,
    AUTH_FAILED,
    APP_IS_BACK,
    WAITING_FOR_USER_CONFIRMATION,
}
