/*
 * Wraps presenter.load() as a coroutine block, so the load runs in whatever scope launches this
 * task.
 */
package smartscreen

import jalvovio.JalvoVioPresenter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Runs the smart screen presenter's load (ActionLambda kind 10). */
class JalvoVioLoadTask(val presenter: JalvoVioPresenter, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = presenter.load()
}
