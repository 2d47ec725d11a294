/*
 * Gives coroutine code a suspend call that stops a running connection attempt.
 */
package app.connection.state

import app.viewmodel.RemoteViewModel

suspend fun cancelConnection(viewModel: RemoteViewModel, action: StatusCallback) {
    // Calls cancel on the view model's connectorHelper and does nothing else.
    viewModel.connectorHelper.cancel()
}
