package dialogs

import android.app.Activity
import connection.Connection

object DialogBuilder {
    /** An alert with one button, whose press goes to [callback]. */
    @JvmStatic
    fun build(activity: Activity, title: Int, icon: Int, message: Int, callback: (Connection) -> Unit): Connection =
        Connection(activity).apply {
            positiveListener = callback
            dismissOnTap = false
            setContent(title, icon, message, null, null)
        }
}
