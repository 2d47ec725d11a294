package states

/** The remote's state before any connection. */
object StartState

/** Asks the remote screen to open the keyboard. */
class OpenKeyboard
