package dialog

import alert.AlertDialogView

/** An in-layout alert about to show: handlers may add actions to its [dialog] first. */
class DialogRequest(val dialog: AlertDialogView)
