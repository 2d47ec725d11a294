/*
 * A Runnable that tells the listener the TV link is down when it runs; kind is not read.
 */
package dialogs

import tvconnection.TvConnectionListener

/** Kind 4: tells [listener] the TV link is down. */
class ListenerNotifier(val listener: TvConnectionListener, val kind: Int) : Runnable {
    override fun run() {
        listener.onDisconnected()
    }
}
