/*
 * An alert popup variant whose button runs CallbackLambda kind 6, and which carries the done-click
 * callback.
 */
package app.popup.confirm

import android.content.Context
import app.popup.alert.AlertPopupView

/** A popup whose done press (CallbackLambda kind 6) calls [userOnDoneClick] and then closes it. */
class DonePopupView(context: Context) : AlertPopupView(context) {
    var userOnDoneClick: ((DonePopupView) -> Unit)? = null
    override val buttonKind: Int get() = 6
}
