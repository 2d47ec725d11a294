// Stand-in for the bundled TV-control library's response listener (renamed, not served). Kind 28:
// the TV answered its device-info query, so the device goes to the DeviceCheck's callback; an
// error reports no device. As the library does, both are handed on on the main thread.
package callbacks

import android.os.Handler
import android.os.Looper
import app.brarolor.DeviceCheck

class AdConfig(val container: Any, val kind: Int) {
    fun onSuccess(response: Any?) {
        val listener = container as DeviceCheck
        Handler(Looper.getMainLooper()).post { listener.callback(listener.device) }
    }

    fun onError(error: Exception) {
        Handler(Looper.getMainLooper()).post { (container as DeviceCheck).callback(null) }
    }
}
