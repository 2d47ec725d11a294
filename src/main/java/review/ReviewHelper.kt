/*
 * Holds the activity only weakly, so a finished screen can still be collected. Readers must expect
 * get() to return null.
 */
package review

import android.app.Activity
import java.lang.ref.WeakReference

/** Keeps the screen on which an in-app review may be asked for. */
object ReviewHelper {
    var host: WeakReference<Activity>? = null
        private set

    @JvmStatic
    fun init(activity: Activity) {
        // Each call replaces the screen stored before.
        host = WeakReference(activity)
    }
}
