/*
 * Provides three hooks around key sending. treatAsNormalKey always lets the key through and, for
 * the three TV volume keys, also calls the external volume handler. convertKeyTypeIfRequired
 * returns its key unchanged, and keyDidSent does nothing.
 */
package smartsender

import app.jalvovio.externalVolumeHandler
import app.link.KeyAction
import app.link.LinkHandler
import app.link.SendKeyAction
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import volume.VolumeAction

/**
 * Key hooks of the smart (network) remote: every key goes to the box as it is; the volume keys
 * also go to the TV on the LAN that carries the volume (externalVolumeHandler).
 */
object SmartKeySenderHelper {
    /**
     * Only these three key names trigger the extra TV volume action. Every other key looks up to
     * null.
     */
    private val volumeActions = mapOf(
        "tv_vol_up" to VolumeAction.VOLUME_UP, "tv_vol_down" to VolumeAction.VOLUME_DOWN, "tv_mute" to VolumeAction.MUTE,
    )

    suspend fun treatAsNormalKey(handler: LinkHandler, key: KeyAction): Boolean {
        // A key that is not a SendKeyAction gives a null name and therefore no volume action.
        val action = volumeActions[(key as? SendKeyAction)?.key] ?: return true
        // Also returns true when the fragment's context is not the smart container, which skips
        // the volume call.
        val activity = handler.appFragment?.context as? SmartOnlineContainerActivity ?: return true
        externalVolumeHandler(activity, activity.viewModel(), action)
        // Always true, because the volume action is sent in addition to the normal send and not
        // instead of it.
        return true
    }

    fun convertKeyTypeIfRequired(handler: LinkHandler, key: KeyAction): KeyAction = key

    fun keyDidSent() {}
}
