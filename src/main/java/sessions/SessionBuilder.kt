package sessions

/** Builds the device session of a remote. */
class SessionBuilder(val owner: Any)
