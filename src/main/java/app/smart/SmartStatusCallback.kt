/*
 * A banner tap handler. It ignores the dismiss action passed in and runs CallbackLambda kind 0 on
 * the status view with a null argument.
 */
package app.smart

import app.connection.ui.CallbackLambda
import app.connection.ui.ConnectionStatusView
import app.connection.ui.BannerTapCallback

/** The remote screen's banner callback: a tap on [statusView]'s action goes to CallbackLambda kind 0. */
class SmartStatusCallback(val owner: Any, val statusView: ConnectionStatusView) : BannerTapCallback {
    override fun onTap(dismissAction: () -> Unit) {
        CallbackLambda(statusView, 0).invoke(null)
    }
}
