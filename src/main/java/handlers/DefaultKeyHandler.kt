package handlers

import keys.KeyHandler

/** The key handler of a remote of the given kind. */
class DefaultKeyHandler(val kind: Int) : KeyHandler
