/*
 * Progress event with an optional message and percentage; toString prints it as UpdateStatus.
 */
package app.connection.state

/** of [ConnectionEvent] */
data class UpdateMessageStatus(val msgRes: String?, val percents: Float?) : ConnectionEvent() {
    override fun toString(): String = "UpdateStatus(msgRes=$msgRes, percents=$percents)"
}
