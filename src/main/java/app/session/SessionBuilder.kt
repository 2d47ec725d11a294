package app.session

/** The item bank's listener: the screen that opened it. */
class SessionBuilder(val host: Any?)
