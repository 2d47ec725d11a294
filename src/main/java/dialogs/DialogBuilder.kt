/*
 * Builds in-layout alerts: create sets the listeners and then the content, and build passes its
 * title, message and icon to create in that order, so its icon becomes create's iconId; the caller
 * shows the result.
 */
package dialogs

import android.app.Activity
import android.content.Context
import alert.AlertDialogView

/** The factory of the in-layout alerts. */
object DialogBuilder {
    /** An alert with one button, whose press goes to [callback]. */
    @JvmStatic
    fun build(activity: Activity, title: Int, icon: Int, message: Int, callback: (AlertDialogView) -> Unit): AlertDialogView =
        create(activity, title, message, icon, positiveListener = callback)

    /**
     * An alert with the texts given; a button whose listener is set hands the dialog to it,
     * otherwise the press closes the dialog. The negative button shows when it has a text or a
     * listener.
     */
    @JvmStatic
    fun create(
        context: Context,
        title: Int? = null,
        message: Int? = null,
        iconId: Int? = null,
        positiveBtnTextId: Int? = null,
        negativeBtnTextId: Int? = null,
        positiveListener: ((AlertDialogView) -> Unit)? = null,
        negativeListener: ((AlertDialogView) -> Unit)? = null
    ): AlertDialogView = AlertDialogView(context).apply {
        this.positiveListener = positiveListener
        this.negativeListener = negativeListener
        setContent(title, iconId, message, positiveBtnTextId, negativeBtnTextId)
    }
}
