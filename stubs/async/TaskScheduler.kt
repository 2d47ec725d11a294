// Stand-in for Firestore's AsyncQueue and its DelayedTask (renamed, merged): schedule() hands on to a
// java.util.concurrent scheduled executor; only the members ActionRunnable kinds 2, 12, 13, 17 and 21 use.
package async

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

enum class TimerKind { INDEX_BACKFILL, GARBAGE_COLLECTION, LISTEN_STREAM_IDLE, ONLINE_STATE_TIMEOUT }

class TaskScheduler(var owner: Any? = null, var action: Any? = null) {
    var future: Any? = null

    /** A delayed task that runs [r] after [delayMs] on the queue's executor. */
    fun schedule(kind: TimerKind, delayMs: Long, r: Runnable): TaskScheduler {
        val task = TaskScheduler(this, r)
        task.future = executor.schedule({ if (task.future != null) { task.markDone(); r.run() } }, delayMs, TimeUnit.MILLISECONDS)
        return task
    }

    /**
     * Checks nothing here, while Firestore's AsyncQueue fails when this check runs off its own
     * thread.
     */
    fun checkThread() {}

    fun markDone() { future = null }

    companion object { private val executor = Executors.newSingleThreadScheduledExecutor() }
}
