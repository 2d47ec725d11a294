package errors

/** Input sources could not be loaded. */
class SourceError(message: String) : Exception(message)
