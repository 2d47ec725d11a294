/*
 * Holds a preview row's view together with a small state holder for its action button.
 */
package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import buttonstate.PreviewButtonState

/** A media preview row with its action button. */
class PreviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class ActionButton {
        /**
         * Starts as DOWNLOAD. setState only records the value and touches no view.
         */
        var current = PreviewButtonState.DOWNLOAD
        fun setState(value: PreviewButtonState) {
            current = value
        }
    }

    val actionButton = ActionButton()
}
