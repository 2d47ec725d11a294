/*
 * An alert popup variant whose button runs CallbackLambda kind 8, and which carries a callback
 * supplied by the caller.
 */
package app.popup.choice

import android.content.Context
import app.popup.alert.AlertPopupView

/** A popup whose press (CallbackLambda kind 8) hides it; [callback] is the caller's. */
class ChoicePopupView(context: Context) : AlertPopupView(context) {
    var callback: ((ChoicePopupView) -> Unit)? = null
    override val buttonKind: Int get() = 8
}
