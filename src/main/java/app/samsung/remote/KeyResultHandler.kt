/*
 * Turns a key command's completion into a call to the listener.
 */
package app.samsung.remote

import app.adapter.ResponseListener

/** Hands a volume key's result (kind 0 up, 1 down, 2 mute) to [listener]. */
class KeyResultHandler(val listener: ResponseListener, val kind: Int) : (Error?) -> Unit {
    override fun invoke(error: Error?) {
        // The Exception wraps the Error as its cause and carries the Error's message.
        if (error == null) listener.onSuccess(null) else listener.onError(Exception(error.message, error))
    }
}
