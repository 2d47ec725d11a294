// Stand-in for the bundled TV-control library's main-thread helper (renamed, not served).
package threading

import android.os.Handler
import android.os.Looper

object UiThread {
    @JvmStatic
    fun post(action: Runnable) {
        Handler(Looper.getMainLooper()).post(action)
    }
}
