/*
 * Hands a task's Result to the callback: kind 0 unwraps it to the success value, or null on
 * failure, and every other kind passes the whole Result.
 */
package app.tasks2

/**
 * A task's result handed on to [callback]; [kind] names the task (4: the box's user platform,
 * checkLastConnection; 0: a smart stage's result (ActionCoroutine), handed on as its value).
 */
class TaskCallback(val kind: Int, val callback: (Any?) -> Any?) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        callback(if (kind == 0) result.getOrNull() else result)
    }
}
