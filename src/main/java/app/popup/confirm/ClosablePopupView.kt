/*
 * An alert popup variant that changes only the button's CallbackLambda kind, setting it to 7.
 */
package app.popup.confirm

import android.content.Context
import app.popup.alert.AlertPopupView

/** A popup whose close press (CallbackLambda kind 7) hides it and tells PopupTracker. */
class ClosablePopupView(context: Context) : AlertPopupView(context) {
    override val buttonKind: Int get() = 7
}
