/*
 * Pairs a connection with an optional listener. onConnected receives the whole holder, so the
 * listener reaches the connection through primary.
 */
package session

import app.connection.TvConnection

/** One box connection: its socket ([primary]) and who hears how the connect went ([secondary]). */
class TaggedHolder(val primary: TvConnection, val secondary: Listener?) {

    interface Listener {
        fun onConnected(holder: TaggedHolder)
        fun onError(exception: Exception)
    }
}
