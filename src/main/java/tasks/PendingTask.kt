package tasks

import kotlinx.coroutines.CoroutineScope

/** Work kept to run later in a coroutine. */
abstract class PendingTask : suspend (CoroutineScope) -> Unit
