package messagedialog

import android.content.Context
import connection.Connection

/** The alert factory under the name the TV-volume code uses; it hands on to dialogs.DialogBuilder. */
object DialogBuilder {
    /** A message with an icon and an OK button that closes it. */
    @JvmStatic
    fun createMessageDialog(host: Context, content: Int, icon: Int): Connection =
        dialogs.DialogBuilder.create(host, message = content, iconId = icon)
}
