/*
 * Listens for a command's result: success is ignored, while an error is printed and resets the
 * shared session.
 */
package control

import app.adapter.ResponseListener
import session.ConnectionSessionManager

/** Kind 1: the result of a volume command; a TV that no longer answers ends the session. */
class ControlDispatcher(val session: ConnectionSessionManager, val kind: Int) : ResponseListener {
    override fun onSuccess(value: Any?) {}

    /**
     * kind is not read here, so every error resets the session.
     */
    override fun onError(error: Exception) {
        println(error.localizedMessage)
        session.reset()
    }
}
