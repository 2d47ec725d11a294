/*
 * A Runnable that passes the stored error, which may be null, to the listener's onError.
 */
package notifiers

import tvconnection.TvConnectionListener

/** Kind 4: tells [listener] the TV link failed with [error]. */
class ErrorNotifier(val kind: Int, val listener: TvConnectionListener, val error: Error?) : Runnable {
    override fun run() {
        listener.onError(error)
    }
}
