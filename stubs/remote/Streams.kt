// Stand-ins for Firestore's remote AbstractStream, its state, backoff and OnlineStateTracker (renamed):
// only the members ActionRunnable kinds 17 and 18 use.
package remote

import async.TaskScheduler
import async.TimerKind

enum class StreamState { Initial, Starting, Open, Error, Backoff }

class Backoff { var delayMs = 0L; fun reset() { delayMs = 0L } }

open class StreamBase(val scheduler: TaskScheduler, val timerKind: TimerKind) {
    var state = StreamState.Initial
    val backoff = Backoff()
    var pendingTask: Any? = null
    companion object { const val TIMER_DELAY = 60_000L }
}

/** A stream's posted body of [kind] (1: the idle timer). */
class StreamAction(val stream: StreamBase, val kind: Int) : Runnable {
    /**
     * Empty; Firestore's stream runnables act on the stream when run, such as closing it when
     * idle.
     */
    override fun run() {}
}

class RetryState {
    var timeoutTask: Any? = null
    var state = 0
    fun logFailure(message: String) { android.util.Log.d("OnlineStateTracker", message) }
    fun updateState(newState: Int) { state = newState }
}
