/*
 * Connection state holding the failure exception; toString prints it as ConnectionFailed.
 */
package app.connection.state

/** of [ConnectionState] **/
data class ConnectionFailedReason(var reason: Exception) : ConnectionState() {
    override fun toString(): String = "ConnectionFailed(reason=$reason)"
}
