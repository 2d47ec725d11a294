package app.ui.clicks

import ui.dialog.DialogRunnable

/** Kind 1: the end of the device details' slide-in, which finishes the dialog's show step. */
class DismissOnTapRunnable(private val step: DialogRunnable, private val kind: Int) : Runnable {
    override fun run() = step.run()
}
