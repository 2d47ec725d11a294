/*
 * Waits the given time, then sets a TIMEOUT action state, unless the coroutine's scope is no
 * longer active by then.
 */
package app.connection3

import app.connection.state.ConnectionAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.timeoutContinuation(
    timeoutMillis: Long,
    viewModel: ConnectionViewModel
) {
    delay(timeoutMillis)
    if (!isActive) return

    viewModel.setState(ConnectionActionState(ConnectionAction.TIMEOUT))
}
