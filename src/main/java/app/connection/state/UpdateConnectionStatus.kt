package app.connection.state

/** of [ConnectionState] **/
data class UpdateConnectionStatus(val msgStr: String?, val percents: Float?) : ConnectionState()
