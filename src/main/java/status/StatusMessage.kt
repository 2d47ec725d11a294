package status

/** A discovery or command failure, with its message. */
class StatusMessage(message: String?) : Exception(message)
