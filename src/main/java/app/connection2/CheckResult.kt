package app.connection2

/** What a reply from the box means for the handshake. */
enum class CheckResult { NOT_READY, SUFFICIENT, EXCEPTION }
