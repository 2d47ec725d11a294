// Stand-in for the bundled TV-control library's thread helper (renamed, not served; Connect SDK's
// Util.runOnUI / runInBackground).
package util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

object Tasks {
    private val background = Executors.newCachedThreadPool()

    @JvmStatic
    fun post(action: Runnable) {
        Handler(Looper.getMainLooper()).post(action)
    }

    /** Runs [action] in the background, on a new thread when [forceNew]. */
    @JvmStatic
    fun execute(forceNew: Boolean, action: Runnable) {
        if (forceNew) Thread(action).start() else background.execute(action)
    }
}
