/*
 * execute always posts, so a caller already on the main thread still runs the task later and never
 * inline.
 */
package threading

import android.os.Handler
import android.os.Looper

/** Runs tasks on the main thread. */
object MainThreadExecutor {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun execute(task: Runnable) {
        handler.post(task)
    }
}
