// Stand-in for Play services' Tasks.call continuation (obfuscated): kind 2 completes the source with
// the task's result or its exception (TaskRunnable kind 20).
package app.taskutil

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class TaskContinuation(val kind: Int, private val source: TaskCompletionSource<Any?>) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) source.setResult(task.result) else source.setException(task.exception ?: Exception("cancelled"))
        return null
    }
}
