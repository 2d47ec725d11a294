package app.connection.state

import app.viewmodel.RemoteViewModel

suspend fun readStatus(viewModel: RemoteViewModel, callback: StatusCallback) {
    // Calls cancel on the view model's connectorHelper and does nothing else.
    viewModel.connectorHelper.cancel()
}
