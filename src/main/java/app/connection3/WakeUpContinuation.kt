/*
 * Once waitForReconnect returns, an attempt that is still backgrounded moves to RECONNECTING, and
 * any other state is only logged.
 */
package app.connection3

internal suspend fun wakeUpContinuation(viewModel: ConnectionViewModel) {
    viewModel.waitForReconnect()
    if (viewModel.state == AttemptState.BACKGROUNDED) {
        println("_wakeUp: connect after wakeup")
        viewModel.setState(AttemptState.RECONNECTING)
    } else {
        println("_wakeUp: status not continued as status changed to: " + viewModel.state)
    }
}
