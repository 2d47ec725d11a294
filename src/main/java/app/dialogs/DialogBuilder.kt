package app.dialogs

import android.content.Context
import connection.Connection

/** The alert factory under the name the help code uses; it hands on to dialogs.DialogBuilder. */
object DialogBuilder {
    @JvmStatic
    fun create(context: Context, title: Int, positiveBtnTextId: Int?, iconId: Int, message: Int,
               negativeListener: (Connection) -> Unit): Connection =
        dialogs.DialogBuilder.create(context, title, message, iconId, positiveBtnTextId, negativeListener = negativeListener)
}
