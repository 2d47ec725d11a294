/*
 * Runs in order. It returns when the screen has no session, adopts any already connected device
 * from the registry, and stops if it found one. Only when no TV is connected does it create the
 * controller and open the scan dialog.
 */
package app.jalvovio

import app.brarolor.ActivityRestartLambda
import app.brarolor.DeviceConnectionController
import app.brarolor.DiscoverState
import app.scan.ui.clearResults
import app.scan.ui.handleCloseButton
import app.scan.ui.showPairingDialog
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import discovery.DeviceRegistry

/**
 * Gives the screen's volume session its volume controller and the connected TV, when it has none
 * yet. With no TV connected the scan dialog opens and discovery starts (ActivityRestartLambda):
 * the TVs found are listed to choose one, and the saved one is connected again when found.
 */
fun prepareExternalVolume(activity: SmartOnlineContainerActivity) {
    val session = activity.sessionManager ?: return
    if (session.device == null) {
        session.device = DeviceRegistry.getInstance().allDevices.values.firstOrNull { it.isConnected() }
    }
    if (session.device != null) return
    // A controller is created once and kept on the session, so later calls reuse it. Its host is
    // set only when it is created.
    val controller = session.controller ?: DeviceConnectionController(0).also {
        session.controller = it
        it.host = activity
    }
    // Prevents a second scan dialog from opening when this runs again while one is already
    // showing.
    if (controller.view.getScanDialog() == null) {
        val layout = activity.binding.containerLayout
        controller.view.host = layout
        layout.showPairingDialog(controller.view) { dialog ->
            handleCloseButton(dialog, 0)
            controller.view.clearResults {
                controller.state = DiscoverState
                ActivityRestartLambda(controller, 0).invoke()
            }
        }
    }
}
