package touch

/** The press listener under the name the player imports. */
typealias PressTouchListener = app.touch.PressTouchListener
