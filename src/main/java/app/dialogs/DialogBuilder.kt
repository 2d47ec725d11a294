package app.dialogs

import android.content.Context
import alert.AlertDialogView

/** The alert factory under the name the help code uses; it hands on to dialogs.DialogBuilder. */
object DialogBuilder {
    @JvmStatic
    fun create(context: Context, title: Int, positiveBtnTextId: Int?, iconId: Int, message: Int,
               negativeListener: (AlertDialogView) -> Unit): AlertDialogView =
        dialogs.DialogBuilder.create(context, title, message, iconId, positiveBtnTextId, negativeListener = negativeListener)
}
