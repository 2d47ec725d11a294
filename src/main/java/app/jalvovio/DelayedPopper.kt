/*
 * Prepares the activity on the main thread and builds a connection status banner whose tap
 * dismisses it and finishes the activity with RESULT_OK. After a wait, it shows the banner only if
 * the view model still reports ConnectingToDevice and the activity is neither leaving nor
 * destroyed.
 */
package app.jalvovio

import android.app.Activity
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.connection.state.ConnectingToDevice
import app.connection.ui.ConnectionStatusView
import app.connection.ui.BannerTapCallback
import app.support.showDialogInHost

suspend fun delayedPopper(activity: SmartOnlineContainerActivity) {
    withContext(Dispatchers.Main) {
        prepareActivity(activity)
    }

    val connectionStatus = ConnectionStatusView(activity)

    connectionStatus.callback = BannerTapCallback { dismissAction ->
        // dismiss it, and finish the activity!
        dismissAction()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    println("Waiting a bit before popping anything...")

    // The state is read after these 2500 ms, so a connection that leaves ConnectingToDevice sooner
    // shows no banner.
    delay(2500)

    println("Checking if to pop...")
    if (activity.viewModel().stateLiveData.value is ConnectingToDevice
        && !activity.isLeaving
        && !activity.isDestroyed
    )
        activity.showDialogInHost(connectionStatus, false, true)
    else println("No popping!")
}
