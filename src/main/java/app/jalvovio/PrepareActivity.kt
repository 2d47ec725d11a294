/*
 * Observes the remote model's state with the activity as lifecycle owner. Connection states map to
 * a banner status that redraws the root layout through rootLayoutInitializer; other states leave
 * the banner as it is.
 */
package app.jalvovio

import app.connection.state.ConnectedToPlatform
import app.connection.state.ConnectingToDevice
import app.connection.state.ConnectionInProgress
import app.connection.state.Disconnected
import app.connection.state.Failed
import app.connection.ui.ConnectionStatus
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity

/** Lets the connection banner follow the remote model's state while the screen lives. */
fun prepareActivity(activity: SmartOnlineContainerActivity) {
    // Captured before observing, because LiveData delivers its current value immediately. That
    // stored value is then not taken as a new keyboard request.
    val before = activity.viewModel().stateLiveData.value
    activity.viewModel().stateLiveData.observe(activity) { state ->
        val status = when (state) {
            is ConnectingToDevice, ConnectionInProgress -> ConnectionStatus.CONNECTING
            is ConnectedToPlatform -> ConnectionStatus.CONNECTED
            is Disconnected, is Failed -> ConnectionStatus.NOT_CONNECTED
            else -> null
        }
        if (status != null) rootLayoutInitializer(activity, status)
        // A keyboard request made before this screen began to listen was for an earlier screen.
        if (state is states.OpenKeyboard && state !== before) activity.openKeyboard()
    }
}
