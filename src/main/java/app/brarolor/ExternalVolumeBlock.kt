package app.brarolor

import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity

/**
 * After a connection event of the volume TV: the remote screen drops its volume session, so the
 * next volume key makes one for the TV as it is now.
 */
suspend fun externalVolumeBlock(listener: ExternalVolumeListener) {
    (listener.presenter?.host as SmartOnlineContainerActivity?)?.sessionManager = null
}
