/*
 * Decides what follows a failed connection: once the connection is ready, it either sets the view
 * model to try reconnecting or posts a failure event.
 */
package app.connection3

import app.connection.state.ConnectionFailed
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.connect.MissingResourcesException

internal suspend fun connectionFailedContinuation(
    viewModel: ConnectionViewModel,
    toggleShouldReconnect: Boolean,
    e: Exception
) {
    viewModel.awaitConnectionReady()
    val adapter = viewModel.adapter
    // Reconnecting needs all three conditions, so with retryCount at 3 or more, or with the toggle
    // off, even a present adapter leads to the failure branch.
    when {
        // we got an adapter so we should try to prepare it for reconnection
        adapter != null && viewModel.retryCount < 3 && toggleShouldReconnect -> {
            println("---_connectionFailed: toggle TryToReconnect status")
            viewModel.setState(AttemptState.TRY_RECONNECT)
        }
        else -> {
            // Without an adapter the passed exception e is never posted, and a missing-resources
            // error takes its place.
            val newEvent = if (adapter == null) {
                // without an adapter there is nothing to reconnect
                val resourcesException: Exception =
                    MissingResourcesException(viewModel.context().getString(R.string.missing_resources))
                ConnectionFailed(resourcesException)
            } else {
                println("---_connectionFailed: toggle connection failed status")
                ConnectionFailed(e)
            }
            viewModel.postEvent(newEvent)
        }
    }
}
