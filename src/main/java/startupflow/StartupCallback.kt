/*
 * One class is both the dialog button handler (invoke) and a posted task (run). invoke acts
 * whatever the kind, while run acts only for kind 1.
 */
package startupflow

import com.bravovik.SkyDERemote.startup.RootActivity
import alert.AlertDialogView

/**
 * Kind 0: the no-network dialog's button closes it and checks the network again.
 * Kind 1: the ad config has loaded, so sign-in follows.
 */
class StartupCallback(private val activity: RootActivity, private val kind: Int) : (AlertDialogView) -> Unit, Runnable {

    override fun invoke(dialog: AlertDialogView) {
        dialog.close()
        activity.checkNetworkAndProceed()
    }

    override fun run() {
        when (kind) {
            1 -> activity.signInAndStart()
        }
    }
}
