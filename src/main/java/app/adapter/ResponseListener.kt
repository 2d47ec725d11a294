/*
 * Receives either a command's result value or the exception that made it fail.
 */
package app.adapter

/** Told the result of a command sent to a TV service (volume up, down, mute …). */
interface ResponseListener {
    fun onSuccess(value: Any?)
    fun onError(error: Exception)
}
