/*
 * Waits one second, then sets the view model's state to CONNECTING.
 */
package app.connection3

import kotlinx.coroutines.delay

internal suspend fun delayedStatusContinuation(viewModel: ConnectionViewModel) {
    delay(1000)
    viewModel.setState(AttemptState.CONNECTING)
}
