// Stand-in for two library internals that share one obfuscated class: kotlin-reflect's Java
// resolution context (first, second, third) and Firebase Storage's listAll continuation, which
// gathers a listed page's items and completes the listing's task with them.
package holders

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class Composite(val first: Any?, val second: Any?, val third: Any?) : Continuation<Any?, Task<Any?>> {
    private var items: ArrayList<Any?>? = null
    private var source: TaskCompletionSource<Any?>? = null

    constructor(reference: Any?, prefixes: Any?, items: ArrayList<Any?>, executor: Any?, source: TaskCompletionSource<Any?>, kind: Int, flag: Boolean) :
        this(reference, prefixes, items) {
        this.items = items
        this.source = source
    }

    /**
     * Completes after one page with its items only; Firebase Storage's listAll follows page tokens
     * and returns a ListResult with prefixes too.
     */
    override fun then(task: Task<Any?>): Task<Any?> {
        if (task.isSuccessful) {
            items!!.addAll(task.result as List<*>)
            source!!.setResult(items)
        } else {
            source!!.setException(task.exception!!)
        }
        return task
    }
}
