/*
 * Runs when the PIN dialog is cancelled, and starts the disconnect without waiting for it to
 * finish.
 */
package app.brarolor

import app.connection.ui.InputDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import services.DeviceFilter

/** Kind 0: the Samsung PIN dialog's cancel: the TV's service is disconnected in [scope]. */
class PairingCancelCallback(val kind: Int, val scope: CoroutineScope, val service: DeviceFilter) : (InputDialog) -> Unit {
    override fun invoke(dialog: InputDialog) {
        // Dispatchers.IO keeps the disconnect off the main thread. The launched job is cancelled
        // together with scope.
        scope.launch(Dispatchers.IO) { service.disconnect() }
    }
}
