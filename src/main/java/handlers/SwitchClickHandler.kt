/*
 * A popup button handler that stores the new session state first and only then notifies the
 * callback, so the callback sees the saved state; it always returns Unit.
 */
package handlers

import app.connection.ui.PopupDialogView
import callbacks.StateChangeCallback
import session2.SessionState
import session2.SessionStateManager

/** The switch button of the session popup (mode 1): saves [newState], then tells [callback]. */
class SwitchClickHandler(val mode: Int, val newState: SessionState, val callback: StateChangeCallback?) :
    (PopupDialogView, Any?) -> Any? {
    override fun invoke(popup: PopupDialogView, state: Any?): Any? {
        SessionStateManager.saveSessionState(newState)
        callback?.onStateChanged(newState)
        return Unit
    }
}
