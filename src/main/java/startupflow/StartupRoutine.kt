/*
 * A coroutine block that calls RootActivity.awaitStartupStep with step 0 for its activity.
 */
package startupflow

import com.bravovik.SkyDERemote.startup.RootActivity
import kotlinx.coroutines.CoroutineScope

/** The start after sign-in: runs the startup steps in order on the main thread. */
class StartupRoutine(private val activity: RootActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RootActivity.awaitStartupStep(activity, 0)
    }
}
