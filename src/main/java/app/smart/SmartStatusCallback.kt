package app.smart

import app.connection.ui.CallbackLambda
import app.connection.ui.ConnectionStatusView
import app.connection.ui.DelayedClickTask

/** The remote screen's banner callback: a tap on [statusView]'s action goes to CallbackLambda kind 0. */
class SmartStatusCallback(val owner: Any, val statusView: ConnectionStatusView) : DelayedClickTask {
    override fun onTap(dismissAction: () -> Unit) {
        CallbackLambda(statusView, 0).invoke(null)
    }
}
