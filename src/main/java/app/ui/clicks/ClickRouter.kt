/*
 * Routes clicks by kind and finds the enclosing dialog by walking up the view's ancestors; kinds
 * other than 1, 6 and 25 do nothing. Kind 6 falls back to the adapter's selectItem when its lookup
 * chain yields null, for instance when no scan dialog lies above the row.
 */
package app.ui.clicks

import android.view.View
import androidx.fragment.app.Fragment
import app.scan.ui.ScanResultsAdapter
import ui.dialog.BaseDialogView

/**
 * Click listener whose [kind] picks the action. Kind 1: the close button closes its dialog. Kind 6:
 * a row of the scan results (its position in the view's tag) is selected.
 * Kind 25: the slideshow screen's toolbar back leaves that screen.
 */
class ClickRouter(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The walk starts at the parent and closes the nearest BaseDialogView above the view,
            // or nothing if there is none.
            1 -> generateSequence(view.parent) { it.parent }.filterIsInstance<BaseDialogView>().firstOrNull()?.dismiss()
            // Under a volume controller the row's TV is resolved (selected) and connected.
            6 -> (generateSequence(view.parent) { it.parent }.filterIsInstance<BottomChoiceDialog>().firstOrNull()
                ?.callback as? app.brarolor.ConnectionManager)?.controller?.updateState(app.brarolor.ResolveState(view.tag as Int))
                ?: (target as ScanResultsAdapter).selectItem(view.tag as Int)
            25 -> (target as Fragment).parentFragmentManager.popBackStack()
        }
    }
}
