package sources

/** Where a tracked input came from. */
enum class InputSources { TOUCH_PAD, REMOTE_PAD, KEYBOARD }
