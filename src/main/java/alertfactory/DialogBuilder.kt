package alertfactory

import alert.AlertDialogView
import android.content.Context
import connection.Connection

/** The alert factory under the name the search screen uses; it hands on to dialogs.DialogBuilder. */
object DialogBuilder {
    @JvmStatic
    fun create(context: Context, title: Int, iconId: Int, message: Int, positiveListener: (Connection) -> Unit): AlertDialogView =
        dialogs.DialogBuilder.create(context, title, message, iconId, positiveListener = positiveListener)
}
