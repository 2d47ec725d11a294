package buttons

/** The buttons of a remote's top bar. */
enum class ButtonAction { POWER, SEARCH, KEYBOARD }
