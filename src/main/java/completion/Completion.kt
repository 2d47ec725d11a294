package completion

/** Called once a key was sent, with the error if it failed. */
typealias Completion = (Exception?) -> Unit
