// Stand-ins for kotlinx.coroutines' launch (its default-argument form) and a dispatcher holder
// under renamed names; they hand on to kotlinx.coroutines.
package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object Launcher {
    fun launch(scope: CoroutineScope, context: CoroutineContext, block: suspend (CoroutineScope) -> Unit, mask: Int): Job =
        scope.launch(context) { block(this) }
}

object DispatcherSet {
    val worker: CoroutineContext = Dispatchers.IO
}
