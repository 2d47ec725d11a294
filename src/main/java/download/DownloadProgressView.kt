/*
 * Stacks a circular progress ring under a text button and tracks what that button should do next.
 * The button's text is always the current action's enum name. A click reports that action to
 * whoever set onAction.
 */
package download

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.mikhaellopez.circularprogressbar.CircularProgressBar

/** A download row's progress ring with its action button (DOWNLOAD, then PLAY once the file is here). */
class DownloadProgressView(context: Context) : FrameLayout(context) {
    class Binding(val progressRing: CircularProgressBar, val actionButton: TextView)

    val binding = Binding(CircularProgressBar(context), TextView(context)).also {
        addView(it.progressRing); addView(it.actionButton)
    }

    var action = DownloadAction.DOWNLOAD
        private set

    /** Told the action when the button is clicked. */
    var onAction: ((DownloadAction) -> Unit)? = null

    init { setAction(DownloadAction.DOWNLOAD) }

    fun setAction(action: DownloadAction) {
        this.action = action
        binding.actionButton.text = action.name
    }

    /**
     * Reports the action that is current when the click happens; with no onAction set, the click
     * does nothing.
     */
    fun onActionClick() {
        onAction?.invoke(action)
    }
}
