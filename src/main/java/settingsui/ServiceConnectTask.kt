/*
 * A suspend block that reads the service through a Ref when it runs, so it sees whatever the ref
 * holds at that moment. A null element skips the connect.
 */
package settingsui

import com.bravovik.SkyDERemote.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import managed.ManagedAppService
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/** Connects Settings to the managed app service the ref carries (ActionLambda kind 27). */
class ServiceConnectTask(val service: Ref.ObjectRef<ManagedAppService?>, val activity: SettingsActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.element?.connect(activity)
    }
}
