package app.remote.ui2

import app.callbacks.Completion

/** Gets the bank grid's span count. */
typealias SpanCountCallback = Completion<Int>
