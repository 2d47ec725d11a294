package app.connection.state

/** An event the remote screen hands to its key sender: a key action. */
typealias Event = app.link.KeyAction
