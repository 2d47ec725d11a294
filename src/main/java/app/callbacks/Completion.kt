package app.callbacks

/** A callback that gets the result of a step. */
typealias Completion<T> = (T) -> Any?
