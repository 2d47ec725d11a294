package app.connection.state

/** of [ConnectionEvent] **/
data class ConnectionFailed(val exception: Exception) : ConnectionEvent()
