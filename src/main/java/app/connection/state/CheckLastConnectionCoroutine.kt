/*
 * Checks whether a last connection attempt was stored and a connector is available. If both are
 * present, it asks the connector for the user platform through a task callback. Otherwise it posts
 * Disconnected to the view model at once. Only whether the preference is null is checked, not its
 * contents.
 */
package app.connection.state

import app.connection.ui.CallbackLambda
import app.platform.PlatformType
import com.bravovik.SkyDERemote.App
import app.support.postLiveDataValue
import app.tasks2.TaskCallback
import app.viewmodel.RemoteViewModel

suspend fun checkLastConnection(viewModel: RemoteViewModel) {
    val callback = CallbackLambda(viewModel, 24)
    // The connector reports its result back through this callback.
    val userPlatformCallback = TaskCallback(4, callback)
    val connectorHelper = viewModel.connectorHelper

    val lastConnectionDevice = App.prefs().getString("last_connection_attempt_device_ip", null)
    if (lastConnectionDevice == null) {
        // reported like a fetched platform result; failures are wrapped in a new Exception
        Result.failure<Unit>(Exception("Error: No device"))
            .map { PlatformType.USER_PLATFORM_SMARTCAST }
            .fold(
                onSuccess = { postLiveDataValue(viewModel, ConnectedToPlatform(it)) },
                onFailure = { postLiveDataValue(viewModel, Disconnected(Exception(it))) }
            )
    } else {
        // A null connector yields Disconnected, holding an exception whose cause carries the
        // message "Error: No resources".
        val connector = connectorHelper.connector
        if (connector == null) {
            Result.failure<Unit>(Exception("Error: No resources"))
                .map { PlatformType.USER_PLATFORM_SMARTCAST }
                .fold(
                    onSuccess = { postLiveDataValue(viewModel, ConnectedToPlatform(it)) },
                    onFailure = { postLiveDataValue(viewModel, Disconnected(Exception(it))) }
                )
        } else connector.fetchUserPlatform(userPlatformCallback)
    }
}
