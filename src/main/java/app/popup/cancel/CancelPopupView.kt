/*
 * An alert popup variant whose button runs CallbackLambda kind 11 instead of 12, and which has its
 * own cancel callback slot.
 */
package app.popup.cancel

import android.content.Context
import app.popup.alert.AlertPopupView

/** A popup whose cancel press (CallbackLambda kind 11) closes it and then calls [userOnCancelBtnClick]. */
class CancelPopupView(context: Context) : AlertPopupView(context) {
    var userOnCancelBtnClick: ((CancelPopupView) -> Unit)? = null
    override val buttonKind: Int get() = 11
}
