package app.brarolor

import android.view.ViewGroup
import app.scan.ui.ScanResultsAdapter
import app.ui.clicks.BottomChoiceDialog

/** The presenter of the TV scan dialog shown in [host]: the results adapter and the dialog's button. */
class ConnectionManager(val host: ViewGroup) {

    /** Told when the scan dialog is dismissed. */
    class Callback(val onDismissCallback: ((BottomChoiceDialog) -> Unit)?)

    var callback: Callback? = null
    var adapter: Any? = ScanResultsAdapter(this)

    fun getScanDialog(): BottomChoiceDialog? = host.findViewWithTag(BottomChoiceDialog.TAG)

    companion object {
        @JvmStatic
        fun setButtonText(manager: ConnectionManager, dialog: BottomChoiceDialog, text: Int) {
            dialog.binding.closeTv.setText(text)
        }
    }
}
