package removeads

import alert.AlertDialogView

// Ignores the result handed back by the dialog
object IgnoreResultCallback : (AlertDialogView) -> Unit {
    /**
     * The single shared instance does nothing with the connection it receives.
     */
    override fun invoke(it: AlertDialogView) {
    }
}
