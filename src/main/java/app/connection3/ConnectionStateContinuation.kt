/*
 * Reacts to a connection action: it cancels the running connect job, cancels the adapter's
 * connection when an adapter exists, then applies the follow-up that belongs to the action.
 */
package app.connection3

import app.connection.state.ConnectionAction
import app.connection.state.cancelConnection
import com.bravovik.SkyDERemote.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun connectionStateContinuation(
    viewModel: ConnectionViewModel,
    state: ConnectionAction
) {
    viewModel.connectJob?.cancel(null)

    viewModel.adapter?.let { adapter ->
        withContext(Dispatchers.IO) {
            // cancelConnection runs on IO for every action, but only when an adapter exists.
            cancelConnection(adapter, state)
        }
    }

    when (state) {
        ConnectionAction.APP_WENT_TO_BACKGROUND -> {
            viewModel.disconnect()
        }
        ConnectionAction.TIMEOUT -> {
            // A timeout becomes an error state carrying the slow-connection message, with
            // toggleShouldReconnect set to false.
            viewModel.setState(
                ConnectionErrorState(
                    Exception(viewModel.context().getString(R.string.connection_failed_slow)),
                    toggleShouldReconnect = false
                )
            )
        }
        // An authentication failure is only logged, and no state is set here.
        ConnectionAction.AUTH_FAILED -> {
            println("hmm...")
        }
        ConnectionAction.APP_IS_BACK -> {
            viewModel.setState(AttemptState.DISCONNECTED)
        }

        ConnectionAction.WAITING_FOR_USER_CONFIRMATION -> {/*Don't do anything*/
        }
    }
}
