package builders

import android.content.Context
import connection.Connection

/** The alert factory under the name the remove-ads screen uses; it hands on to dialogs.DialogBuilder. */
object DialogBuilder {
    @JvmStatic
    fun create(context: Context, title: Int, message: Int, iconId: Int, positiveBtnTextId: Int,
               negativeListener: (Connection) -> Unit): Connection =
        dialogs.DialogBuilder.create(context, title, message, iconId, positiveBtnTextId, negativeListener = negativeListener)
}
