/*
 * Dispatches on index. Only step 0 is handled, and any other index does nothing.
 */
package startupflow

import android.content.Intent
import com.bravovik.SkyDERemote.remoteselect.RemoteSelectActivity
import com.bravovik.SkyDERemote.startup.RootActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope

/** One startup step on the main thread. Step 0 opens remote selection and closes the splash. */
class StartupStep(private val activity: RootActivity, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (index) {
            0 -> {
                // The breadcrumb goes into the Crashlytics log, so a later crash report shows that
                // startup reached this point.
                FirebaseCrashlytics.getInstance().log("RA: opening remote selection")
                activity.startActivity(Intent(activity, RemoteSelectActivity::class.java))
                // Finishing after starting the next activity removes the splash from the back
                // stack, so pressing back does not return to it.
                activity.finish()
            }
        }
    }
}
