package dialogresult

import alert.AlertDialogView

/** An in-layout alert that has closed, handed to its result handler. */
class DialogResult(val dialog: AlertDialogView)
