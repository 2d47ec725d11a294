// Stand-ins for Google Mobile Ads' internal session and thread-bound task (not served):
// SwitchRunnable kinds 22 and 23.
package adsession

fun interface AdSession {
    fun refresh()
}

open class ThreadBoundTask(val task: Runnable) {
    var thread: Thread? = null

    fun runTask() = task.run()

    companion object {
        @JvmStatic
        fun attachThread(task: ThreadBoundTask, thread: Thread) {
            task.thread = thread
        }
    }
}
