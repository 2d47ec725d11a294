package touch

/** The hold listener under the name the screens import. */
typealias HoldTouchListener = app.touch.HoldTouchListener
