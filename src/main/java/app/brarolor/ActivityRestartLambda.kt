/*
 * A zero-argument callback that, when the controller still has a host, casts that host to
 * SmartOnlineContainerActivity and has the controller's session, cast to ExternalVolumeListener,
 * rebuild device discovery through initManager; caseIndex does not change what runs.
 */
package app.brarolor

import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import kotlin.jvm.internal.Lambda

class ActivityRestartLambda(
    val owner: DeviceConnectionController,
    val caseIndex: Int
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        if (caseIndex != 0) {
            val controller = owner
            val host = controller.host ?: return
            val activity = host as SmartOnlineContainerActivity
            (controller.session as ExternalVolumeListener).initManager(activity)
        } else {
            val controller = owner
            val host = controller.host ?: return
            val activity = host as SmartOnlineContainerActivity
            (controller.session as ExternalVolumeListener).initManager(activity)
        }
    }
}
