/*
 * A service contract whose suspending connect takes the calling activity.
 */
package managed

import android.app.Activity

/** The app's managed service (App.service) that Settings connects to (ActionLambda kind 27). */
interface ManagedAppService {
    suspend fun connect(activity: Activity)
}
