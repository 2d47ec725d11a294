/*
 * Remote screen for the smart mode. It shares one RemoteViewModel through App.lastAdapter and asks
 * the box for its state on creation unless a platform is already known. Connection changes show on
 * a banner that is added on first use. Reconnecting goes through Reconnector, which falls back to
 * the network search when no device was used before, and keyboard text is sent one letter at a
 * time as key actions.
 */
package com.bravovik.SkyDERemote.onlinecontainer.types.smart

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.connection.state.ConnectedToPlatform
import app.connection.state.ConnectingToDevice
import app.connection.state.checkLastConnection
import app.connection.state.connectDevice
import app.connection.ui.ConnectionStatus
import app.connection.ui.ConnectionStatusView
import app.connection.ui.TextChangeWatcher
import app.link.TypeTextAction
import app.ui.input.EditTextDialog
import app.ui.input.KeyboardInputView
import buttons.ButtonStyle
import app.link.AppFragment
import app.link.SmartKeySender
import activities.BindingActivity
import app.jalvovio.delayedPopper
import app.main.BaseRemoteActivity
import app.smart.SmartStatusCallback
import app.viewmodel.RemoteViewModel
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.search.SearchActivityNew
import databinding.MainBinding
import hosts.ContainerHost
import kotlinx.coroutines.launch
import session.ConnectionSessionManager

/** The remote screen of the SMART mode: keys go to the connected box over the network. */
class SmartOnlineContainerActivity : BaseRemoteActivity(), ContainerHost, BindingActivity {

    /** The TV-volume session (external volume), made by the first volume key. */
    var sessionManager: ConnectionSessionManager? = null

    /** The connection banner; its action goes to CallbackLambda kind 0 through SmartStatusCallback. */
    val statusView by lazy { ConnectionStatusView(this).also { it.callback = SmartStatusCallback(this, it) } }

    /** Connects again to the last device. */
    val connector = Reconnector()

    /**
     * Mirrors isFinishing, so it is true once finish has been called.
     */
    val isLeaving: Boolean get() = isFinishing

    /** The remote model of the current connection. */
    fun viewModel(): RemoteViewModel = App.lastAdapter ?: RemoteViewModel().also { App.lastAdapter = it }

    override fun getMainBinding(): MainBinding = binding

    override fun provideKeySender(): AppFragment = SmartKeySender(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base setup may already have finished the screen; then nothing is started.
        if (isFinishing) return
        // Launched in lifecycleScope, so it is cancelled when the screen is destroyed.
        lifecycleScope.launch { delayedPopper(this@SmartOnlineContainerActivity) }
        // A connection made just now has reported its platform already; otherwise ask the box.
        if (viewModel().stateLiveData.value !is ConnectedToPlatform) lifecycleScope.launch { checkLastConnection(viewModel()) }
    }

    /** Shows [status] on the banner, putting the banner up first. */
    fun applyState(status: ConnectionStatus) {
        // The banner is attached only while it has no parent, so repeated status updates reuse the
        // one view.
        if (statusView.parent == null) statusView.show(binding.mainLayout, false)
        statusView.updateStatus(status)
    }

    /** The connection alert has closed (ConnectivityCallback): connects again to the last device. */
    fun onDialogResult() = connector.connect(this, true)

    /** The keyboard action (OpenKeyboard): a text popup whose typed letters go to the box one by one. */
    fun openKeyboard() {
        // Each letter the view reports is sent as its own TypeTextAction, with no completion.
        val typed = KeyboardInputView().apply { userOnTextChange = { _, letter, _ -> sendKey(TypeTextAction(letter), ButtonStyle.NORMAL_BUTTON, null) } }
        EditTextDialog(this).apply { binding.inputET.addTextChangedListener(TextChangeWatcher(typed, 1)) }.show(binding.mainLayout)
    }

    /** Opens the search for boxes on the network in place of this screen. */
    fun showDeviceScan() {
        startActivity(Intent(this, SearchActivityNew::class.java))
        // finish drops this screen, so going back from the search does not return here.
        finish()
    }

    /** Reconnects the remote model to the device of the last connection. */
    class Reconnector {
        fun connect(activity: SmartOnlineContainerActivity, showStatus: Boolean) {
            // With no last device, the search opens instead and nothing else runs.
            val device = App.lastDevice ?: return activity.showDeviceScan()
            val viewModel = activity.viewModel()
            // The connecting status is set right away on the calling thread, before the connect
            // coroutine starts, since LiveData.value may only be set on the main thread.
            if (showStatus) viewModel.stateLiveData.value = ConnectingToDevice(device)
            // Runs in the activity's lifecycleScope and so stops with the screen.
            activity.lifecycleScope.launch { connectDevice(viewModel, activity, activity.lifecycleScope, device) }
        }
    }
}
