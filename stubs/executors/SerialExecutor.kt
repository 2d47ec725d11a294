// Stand-in for Firestore's SerialExecutor (renamed): runs enqueued tasks one at a time, in order.
package executors

import java.util.concurrent.Executors

class SerialExecutor {
    private val executor = Executors.newSingleThreadExecutor()
    fun enqueue(task: Runnable) { executor.execute(task) }
}
