package keys

/** Handles a remote's key presses. */
interface KeyHandler
