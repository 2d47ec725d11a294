package app.remote.ui2

/** Gets the bank grid's span count. */
typealias SpanCountCallback = (Int) -> Any?
