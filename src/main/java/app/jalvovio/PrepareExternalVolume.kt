package app.jalvovio

import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import discovery.DeviceRegistry

/** Gives the screen's volume session the connected TV, when it has none yet. */
fun prepareExternalVolume(activity: SmartOnlineContainerActivity) {
    val session = activity.sessionManager ?: return
    if (session.device == null) {
        session.device = DeviceRegistry.getInstance().allDevices.values.firstOrNull { it.isConnected() }
    }
}
