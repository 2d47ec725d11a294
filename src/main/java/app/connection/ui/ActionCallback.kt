package app.connection.ui

import android.view.View
import ui.dialog.BaseDialogView

/**
 * The action a hold listener runs on [target]; [kind] picks it. Kinds 3 (list popup) and 4 (list
 * dialog): a hold on the overlay or footer closes the dialog when tap-dismiss is on.
 */
class ActionCallback(val target: Any?, val kind: Int) : (View) -> Unit {
    /** A hold on a popup's overlay (the remote chooser's) closes it when tap-dismiss is on. */
    constructor(target: Any?) : this(target, 3)

    override fun invoke(view: View) {
        when (kind) {
            3, 4 -> (target as BaseDialogView).dismissOnTapIfEnabled()
        }
    }
}
