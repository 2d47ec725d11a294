/*
 * Queues actions on the main thread through one handler, which is created on the first post.
 */
package app.threading

import android.os.Handler
import android.os.Looper

object MainThread {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun post(action: () -> Unit) {
        handler.post(action)
    }
}
