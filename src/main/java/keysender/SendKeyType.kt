package keysender

/** A key to send: the same thing as a link action. */
typealias SendKeyType = app.link.KeyAction
