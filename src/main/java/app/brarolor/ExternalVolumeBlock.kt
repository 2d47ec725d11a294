/*
 * Runs after a volume TV's connection event, and acts only through the listener's presenter.
 */
package app.brarolor

import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity

/**
 * After a connection event of the volume TV: the remote screen's volume session starts over, so the
 * next volume key finds the TV as it is now. Once a TV is connected the scan has done its work: its
 * dialog closes as its close button closes it.
 */
suspend fun externalVolumeBlock(listener: ExternalVolumeListener) {
    // With no presenter there is nothing to reset, so the function returns.
    val controller = listener.presenter ?: return
    (controller.host as SmartOnlineContainerActivity?)?.sessionManager?.reset()
    // performClick runs the close button's own listener, so the dialog closes exactly as it would
    // on a tap. The ?. chain skips the click if the dialog or its binding is missing.
    if (controller.state is ConnectedState) controller.view.getScanDialog()?.binding?.closeTv?.performClick()
}
