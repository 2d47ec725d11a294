/*
 * A Runnable that does one of two jobs, chosen by kind.
 */
package app.samsung.remote

/**
 * After a disconnect: kind 0 (on the main thread) tells the service's listener, kind 1 (in the
 * background) drops the event subscription.
 */
class ServiceAction(val service: SamsungTvConnection, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // State 0 is reported to the listener. With no listener, nothing is reported.
            0 -> service.listener?.onStateChanged(service, 0)
            else -> service.eventListener = null
        }
    }
}
