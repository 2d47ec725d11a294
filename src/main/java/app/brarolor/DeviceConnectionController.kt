/*
 * Drives one of several roles, chosen by which objects are put into its fields: a media preview
 * player with a Handler-posted reconnect task, a WebSocket link to a TV whose status arrives
 * through handleState, or an external volume device whose VolumeConnectionState changes are
 * applied by dispatchState. The mode constructor sets up the wiring: mode 1 starts from
 * DisconnectedStatus with a ControllerCallback in state, and any other mode builds a
 * ConnectionManager, an ExternalVolumeListener pointing back here, and IdleState. startObserving,
 * startPolling and getScope read host as the activity and launch work on its lifecycleScope.
 * sendRequest instead reads host as another controller and uses that controller's scope.
 */
package app.brarolor

import android.os.Handler

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import tvconnection.TvLinkStatus

import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import activities.BindingActivity
import adapters.PreviewViewHolder
import buttonstate.PreviewButtonState
import callbacks.ControllerCallback
import dialogs.ChoiceListDialogView
import dialogs.ListenerNotifier
import discovery.DeviceDiscovery
import downloads.DownloadRegistry
import fragments.PreviewFragment
import app.connection.ui.CallbackLambda
import hosts.ContainerHost
import notifiers.ErrorNotifier
import android.media.MediaPlayer
import preview.PreviewCallbackListener
import preview.PreviewPlayerView
import previewlist.PreviewScreen
import previewlist.PreviewSession
import runnables.ReconnectTask
import services.RemoteService
import com.bravovik.SkyDERemote.App
import smartdevices.DeviceConnectTask
import devices.DeviceEntry
import okhttp3.WebSocket
import states.VolumeConnectionState
import threading.MainThreadExecutor
import tvconnection.BlockedStatus
import tvconnection.ConnectedStatus
import tvconnection.ConnectingStatus
import tvconnection.DisconnectedStatus
import tvconnection.SendRequestBlock
import tvconnection.TvConnectionListener
import viewutils.ViewHelper
import volumeui.ObserveLayoutBlock
import volumeui.ShowConnectingBlock
import volumeui.ShowStatusBlock

// Serves as preview player controller, TV socket controller or volume device controller;
// the untyped fields hold whatever the active role needs.
class DeviceConnectionController : PreviewCallbackListener {

    /**
     * Holds the current VolumeConnectionState in the volume role, where updateState compares
     * against it. After mode 1 it holds a ControllerCallback, and resume posts it as a
     * ReconnectTask.
     */
    @JvmField var state: Any? = null
    /**
     * handleState records the latest status here. In the volume role it holds the DeviceEntry
     * being connected, and it is cleared on IdleState and DisconnectedState.
     */
    @JvmField var pendingState: Any? = null
    /**
     * Holds a WebSocket in the TV role, a ConnectionManager in the volume role, or a PreviewScreen
     * in the preview role; findDialog and findOverlay return null unless it is a PreviewScreen.
     */
    @JvmField var container: Any? = null
    /**
     * Read as a MediaPlayer by release and resume, as the activity by startObserving, startPolling
     * and getScope, and as a controller by sendRequest.
     */
    @JvmField var host: Any? = null
    /**
     * Holds a PreviewSession in the preview role, a TvConnectionListener in the TV role (fail
     * clears it), or an ExternalVolumeListener in the volume role.
     */
    @JvmField var session: Any? = null
    /**
     * Shared guard whose meaning depends on the role: it marks a scheduled reconnect task in
     * resume, or a reported connection in handleState and fail. Once fail sets it, a later
     * ConnectedStatus is ignored.
     */
    @JvmField var isActive = false
    /**
     * Holds a Handler in the preview roles, or the Job from startPolling in the volume role, which
     * updatePendingState cancels.
     */
    @JvmField var task: Any? = null

    /**
     * Mode 1 prepares the TV-link role; any other value prepares the volume role.
     */
    constructor(mode: Int) {
        when (mode) {
            1 -> {
                pendingState = DisconnectedStatus
                state = ControllerCallback(this, 12)
            }

            else -> {
                container = ConnectionManager(this)
                session = ExternalVolumeListener().apply { presenter = this@DeviceConnectionController }
                state = IdleState
            }
        }
    }

    /**
     * Leaves every field null or false, so task must be given a Handler before release or resume
     * is called.
     */
    constructor()

    // // // // // // // // ///
    // region:  LIFECYCLE   //
    // // // // // //// // //

    fun release() {
        // In the preview role only, every download in DownloadRegistry.tasks is cancelled and the
        // map is emptied.
        if ((container as? PreviewScreen) != null) {
            val tasks = DownloadRegistry.tasks
            for (download in tasks.values) {
                download.cancel()
            }
            tasks.clear()
        }
        // Clears pending callbacks before teardown, so no posted runnable touches the player or
        // the views below.
        isActive = false
        val handler = task as Handler
        handler.removeCallbacksAndMessages(null)
        (host as MediaPlayer?)?.stop()

        // The dialog is looked up before it is hidden, so that download buttons on rows still
        // attached can be reset.
        val dialog = findDialog()
        val rv = dialog?.binding?.recyclerView

        // The slideshow role has no preview list: an empty one then.
        val previewSession = session as PreviewSession? ?: PreviewSession()
        // Positions of rows that were downloading; they are cleared below whether or not a view
        // holder was found.
        val positions = previewSession.adapter.downloadingPositions
        if (rv != null) {
            for (position in positions) {
                // Rows scrolled off screen have no holder and are skipped.
                val holder = rv.findViewHolderForAdapterPosition(position) as? PreviewViewHolder ?: continue
                holder.actionButton.setState(PreviewButtonState.DOWNLOAD)
            }
        }
        positions.clear()
        val adapter = previewSession.adapter
        // Forgets the active row, so a later tap does not treat a stale item as playing.
        adapter.activeItem = null
        adapter.activeHolder = null

        findDialog()?.hide(false)

        findOverlay()?.let { ViewHelper.remove(it) }

        // Releases the player and sets host to null, so a repeated release skips this block.
        val player = host as MediaPlayer?
        if (player != null) {
            isActive = false
            handler.removeCallbacksAndMessages(null)
            (host as MediaPlayer?)?.pause()
            player.reset()
            player.release()
            host = null
        }
    }

    /**
     * Restarts playback, then clears pending messages and posts state as a ReconnectTask, but only
     * when isActive is false; setting isActive keeps a second resume from posting it twice.
     */
    fun resume() {
        (host as MediaPlayer?)?.start()
        if (!isActive) {
            isActive = false
            val handler = task as Handler
            handler.removeCallbacksAndMessages(null)
            isActive = true
            handler.post(state as ReconnectTask)
        }
    }

    /**
     * Runs once, because later calls return at the isActive check. It closes the socket and
     * reports the error on the main thread, then drops listener and host, so sendRequest
     * afterwards answers with its "No resources" error.
     */
    fun fail(error: Error?) {
        if (isActive) return
        isActive = true
        closeConnection()

        (session as TvConnectionListener?)?.let { MainThreadExecutor.execute(ErrorNotifier(4, it, error)) }
        session = null
        host = null
    }

    /**
     * Code 1000 is the WebSocket normal closure; exceptions are only printed, and container keeps
     * the socket until disconnect clears it.
     */
    fun closeConnection() {
        try {
            (container as WebSocket?)?.close(1000, null)
        } catch (e: Exception) {
            println(e.localizedMessage)
        }
    }

    // // // //// //

    fun startObserving() {
        // Acts only when host is an activity with a root layout; the observe block runs on the
        // scope of the ConnectionManager's controller and reports through LayoutReadyCallback.
        val activity = host as ContainerHost?
        if (activity != null) {
            val layout = (activity as BindingActivity).getMainBinding().rootLayout
            if (layout != null) {
                val cb = LayoutReadyCallback(this)
                val connector = container as ConnectionManager
                connector.controller?.getScope()?.launch(Dispatchers.Main, block = ObserveLayoutBlock(layout, connector, cb))
            }
        }
    }

    /**
     * The Job is stored in task so updatePendingState can cancel it; with no host nothing is
     * launched and task keeps its old value.
     */
    fun startPolling(delay: Long) {
        val activity = host as ContainerHost?
        if (activity != null) {
            val scope = (activity as SmartOnlineContainerActivity).lifecycleScope
            task = scope.launch(Dispatchers.Main, block = VolumePollBlock(delay, this))
        }
    }

    fun sendRequest(
        key: String,
        cb: (Error?) -> Unit
    ) {
        // Needs both a socket in container and a scope from host; the request is then sent on IO
        // through SendRequestBlock, otherwise cb receives an error at once.
        val scope = (host as DeviceConnectionController?)?.getScope()
        if ((container as WebSocket?) != null && scope != null) {
            scope.launch(Dispatchers.IO, block = SendRequestBlock(this, key, cb))
            return
        }
        cb.invoke(Error("Error: No resources"))
    }

    fun handleState(state: TvLinkStatus) {
        // Stored before branching, so that updatePendingState drops a repeat of the same status.
        pendingState = state
        when (state) {
            is ConnectedStatus -> {
                // The listener is notified only on the first ConnectedStatus. For example,
                // Connected, then Disconnected, then Connected marks it linked and invalidates
                // once, because handleState never resets isActive.
                if (isActive) return
                isActive = true
                (session as TvConnectionListener?)?.apply {
                    linked = true
                    invalidateData()
                }
            }

            is ConnectingStatus -> {}
            is BlockedStatus -> fail(Error("Error: Your TV blocks this device"))
            is DisconnectedStatus -> {
                (session as TvConnectionListener?)?.let { MainThreadExecutor.execute(ListenerNotifier(it, 4)) }
            }
        }
    }

    /**
     * Only a repeated DisconnectedState is dropped with false; any other state, even an equal
     * ConnectingState or ConnectedState, is dispatched again and returns true.
     */
    fun updateState(state: VolumeConnectionState): Boolean {
        return when {
            this.state == state && state == DisconnectedState -> false
            else -> dispatchState(state).let { true }
        }
    }

    /**
     * Cancels the poll Job before comparing, even when the status is unchanged and false is
     * returned.
     */
    fun updatePendingState(state: TvLinkStatus): Boolean {
        (task as Job?)?.cancel()
        return when {
            pendingState == state -> false
            else -> handleState(state).let { true }
        }
    }

    /**
     * Stores the state first, then runs its side effects; container and session must be the volume
     * role's ConnectionManager and ExternalVolumeListener.
     */
    fun dispatchState(state: VolumeConnectionState) {
        this.state = state
        val connector = container as ConnectionManager
        val listener = session as ExternalVolumeListener
        when (state) {
            is IdleState -> {
                // Detaches the listener from the device being connected, forgets that device, and
                // shows the status with no error.
                listener.reset()
                (pendingState as DeviceEntry?)?.let { listener.detach(it) }
                pendingState = null
                connector.controller?.getScope()?.launch(Dispatchers.Main, block = ShowStatusBlock(connector, null))
            }

            is ReconnectState -> {
                // Reconnects only when both saved keys exist; if either is missing, the state is
                // stored but nothing is started.
                val savedName = App.prefs().getString("last_external_volume_device_name", null)
                val savedAddress = App.prefs().getString("last_external_volume_device_address", null)
                val targetDevice = if (savedName != null && savedAddress != null) {
                    ContactableDevice(savedName, savedAddress)
                } else {
                    null
                }
                if (targetDevice != null) {
                    connector.connect(targetDevice, ConnectResultCallback(this, 0))
                }
            }

            is DiscoverState -> connector.connect(null, ConnectResultCallback(this, 1))

            is ConnectingState -> {
                // Kept in pendingState so that the Idle, Disconnected and Failed states can later
                // detach the listener from it.
                val device = state.device
                pendingState = device
                listener.reset()
                connector.controller?.getScope()?.launch(Dispatchers.Main, block = ShowConnectingBlock(connector, device))
                // Both capabilities are required; without them only a message is printed, and the
                // connecting UI stays shown.
                if (!device.hasCapabilities("VolumeControl.UpDown", "VolumeControl.Mute.Set")) {
                    println("Failure: No volume!")
                } else {
                    val listeners = device.listeners
                    // The listener is added only once, so dispatching ConnectingState again for
                    // the same device does not register it twice.
                    if (!listeners.contains(listener)) {
                        listeners.add(listener)
                    }
                    listener.subscribed = false
                    // The first RemoteService among the device's services is connected on IO
                    // through the listener's presenter scope; with none, DeviceConnectTask runs on
                    // a new thread.
                    val service = device.services.values.filterIsInstance<RemoteService>().firstOrNull()
                    if (service != null) {
                        val cb = VolumeConnectCallback(1, device, listener)
                        val owner = listener.presenter
                        owner?.getScope()?.launch(Dispatchers.IO, block = ServiceConnectBlock(service, owner, cb))
                    } else {
                        Thread(DeviceConnectTask(device, 0)).start()
                    }
                }
            }

            is ResolveState -> {
                // The resolver's result goes straight to CallbackLambda mode 2 on the calling
                // thread.
                val handler = CallbackLambda(this, 2)
                handler.invoke(connector.resolver.resolve(state.target))
            }

            is ConnectedState -> {
                val savedName = App.prefs().getString("last_external_volume_device_name", null)
                val savedAddress = App.prefs().getString("last_external_volume_device_address", null)
                // Read before the new name and address overwrite it: with nothing saved, polling
                // starts at once, and after an earlier device it waits 3000 ms.
                val hadSavedDevice = (if (savedName != null && savedAddress != null) {
                    ContactableDevice(savedName, savedAddress)
                } else {
                    null
                }) != null
                val connected = state.device
                val device = ContactableDevice(connected.friendlyName, connected.ipAddress)
                App.prefs().putString("last_external_volume_device_name", device.name)
                App.prefs().putString("last_external_volume_device_address", device.ip)
                listener.reset()
                startPolling(if (hadSavedDevice) 3000L else 0L)
            }

            is DisconnectedState -> {
                // Unregisters the discovery receiver only when its flag is set, clearing the flag
                // first, then restarts polling with no delay.
                listener.reset()
                val discovery = DeviceDiscovery.getInstance()
                if (discovery.receiverRegistered) {
                    discovery.receiverRegistered = false
                    discovery.context.unregisterReceiver(discovery.receiver)
                }
                (pendingState as DeviceEntry?)?.let { listener.detach(it) }
                pendingState = null
                startPolling(0L)
            }

            is FailedState -> {
                // Unlike the Idle and Disconnected states, this one keeps pendingState after
                // detaching, and the error is shown through ShowStatusBlock.
                listener.reset()
                (pendingState as DeviceEntry?)?.let { listener.detach(it) }
                connector.controller?.getScope()?.launch(Dispatchers.Main, block = ShowStatusBlock(connector, state.error))
            }
        }
    }

    // // // // // //
    // endregion  ///
    // // // // // //

    // // // // ///
    // region: UTILS //
    // // // // ///

    // Restores the default icon of the preview's action button
    fun resetPreviewIcon() {
        // Does nothing outside the preview role or when no overlay view is attached.
        val overlay = findOverlay()
        if (overlay != null) {
            Glide.with(overlay).load(2131231783).into(overlay.binding.actionIcon)
            overlay.binding.actionIcon.tag = 2
        }
    }

    /**
     * Both lookups return null outside the preview role, when the fragment has no binding, or when
     * no view has the tag.
     */
    fun findDialog(): ChoiceListDialogView? = (container as? PreviewScreen)
        ?.let { (it as PreviewFragment).binding?.contentView }
        ?.findViewWithTag<ChoiceListDialogView>("BottomCustomChoiceListDialogView")

    fun findOverlay(): PreviewPlayerView? = (container as? PreviewScreen)
        ?.let { (it as PreviewFragment).binding?.contentView }
        ?.findViewWithTag<PreviewPlayerView>(99123)

    /**
     * Returns null when there is no host, which callers treat as having no scope available.
     */
    fun getScope(): LifecycleCoroutineScope? {
        val activity = host as ContainerHost?
        return if (activity != null) (activity as SmartOnlineContainerActivity).lifecycleScope else null
    }
    // // // // //
    // endregion ///
    // // // // //

    /** The screen that owns the controller in the slideshow role (a SlideshowFragment). */
    @JvmField var dialogHost: Any? = null
    /** The preview and slideshow roles keep their Handler in [task]. */
    var handler: Handler
        get() = task as Handler
        set(value) { task = value }
    /** A seek the user asked for (pendingState read as a flag, as SeekCompleteListener does). */
    var seekRequested: Boolean
        get() = pendingState == true
        set(value) { pendingState = value }

    /** Samsung socket role: closes the socket (code 1000) and forgets it. */
    fun disconnect() {
        // Also drops the socket, so sendRequest reports its error. Setting pendingState makes a
        // later DisconnectedStatus a repeat that updatePendingState ignores.
        closeConnection()
        container = null
        pendingState = DisconnectedStatus
    }

    /** Volume role: the scan dialog's presenter, whose devicesAdapter lists the TVs found. */
    val view: ConnectionManager get() = container as ConnectionManager

    /** Volume role: a TV found again under the saved name and address is connected at once. */
    var autoConnect = true
}
