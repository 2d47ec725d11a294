package app.tasks2

/**
 * A task's result handed on to [callback]; [kind] names the task (4: the box's user platform,
 * checkLastConnection).
 */
class TaskCallback(val kind: Int, val callback: (Any?) -> Any?) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        callback(result)
    }
}
