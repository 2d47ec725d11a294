package app.connection.state

/** of [DataValue] **/
data class UpdateStatus(val statusStr: String?, val percents: Float?) : DataValue()
