package app.brarolor

import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity

/**
 * After a connection event of the volume TV: the remote screen's volume session starts over (its
 * volume controller and scan dialog stay), so the next volume key finds the TV as it is now.
 */
suspend fun externalVolumeBlock(listener: ExternalVolumeListener) {
    (listener.presenter?.host as SmartOnlineContainerActivity?)?.sessionManager?.reset()
}
