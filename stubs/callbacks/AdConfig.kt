// Stand-in for the bundled TV-control library's response listener (renamed, not served). Kind 28:
// the TV answered its device-info query, so the device goes to the ClientListener's callback; an
// error reports no device.
package callbacks

import app.brarolor.ClientListener

class AdConfig(val container: Any, val kind: Int) {
    fun onSuccess(response: Any?) {
        val listener = container as ClientListener
        listener.callback(listener.device)
    }

    fun onError(error: Exception) {
        (container as ClientListener).callback(null)
    }
}
