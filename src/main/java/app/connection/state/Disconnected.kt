package app.connection.state

/** of [DataValue] **/
data class Disconnected(val exception: Exception) : DataValue()
