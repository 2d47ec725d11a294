/*
 * Drives one connection attempt at a time for the connection screen and reports its progress
 * through statusLiveData. start creates a fresh remote model and enters CONNECTING. From then on,
 * setState is the single switch: attempt states launch the connect, retry or reconnect coroutines,
 * while actions and errors first drop the pending timeout. The timeout job also serves as the flag
 * for a running attempt. The foreground flow lets suspended steps wait until the screen is visible
 * again, and the activity is held only from start or attach until clearing.
 */
package app.connection3

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.connection.state.ConnectedToPlatform
import app.connection.state.ConnectionAction
import app.connection.state.ConnectionEvent
import app.connection.state.Failed
import app.connection.state.UpdateMessageStatus
import app.connection.state.UpdateStatus
import app.viewmodel.RemoteViewModel
import app.wakeonlan.WakeOnLan
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.connect.ConnectionActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platforms.PlatformInfo

/** Runs the connection screen's attempts on a remote model (the adapter) and reports them. */
class ConnectionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * postValue may be called off the main thread, and delivery happens later on it, so if several
     * posts come before delivery, observers see only the last.
     */
    val statusLiveData = MutableLiveData<ConnectionEvent>()
    var device: ContactableDevice? = null
    var connectionType = DeviceKind.DISCOVERED_DEVICE
    var adapter: RemoteViewModel? = null
    var retryCount = 0
    var state: AttemptState? = null
    var connectJob: Job? = null
    private var timeoutJob: Job? = null
    private var activity: ConnectionActivity? = null
    /**
     * Starts true, so awaitConnectionReady returns at once until onBackground clears it.
     */
    private val foreground = MutableStateFlow(true)

    /** What the remote model reports, turned into this screen's states and events. */
    val stateObserver = Observer<Any> { value ->
        when (value) {
            is UpdateStatus -> statusLiveData.postValue(UpdateMessageStatus(value.statusStr, value.percents))
            is Failed -> setState(ConnectionErrorState(value.exception, value.tryAgain))
            is ConnectedToPlatform -> viewModelScope.launch { deviceSaveContinuation(this@ConnectionViewModel, PlatformInfo(value.platformType.name)) }
        }
    }

    fun context(): Context = getApplication()

    /** Starts connecting [device] for the screen [activity]. */
    fun start(activity: ConnectionActivity, device: ContactableDevice, kind: DeviceKind) {
        this.activity = activity
        this.device = device
        connectionType = kind
        // Each start makes a new remote model and publishes it as App.currentViewModel before the
        // attempt begins.
        adapter = RemoteViewModel().also { App.currentViewModel = it }
        retryCount = 0
        setState(AttemptState.CONNECTING)
    }

    fun attach(activity: ConnectionActivity?) {
        this.activity = activity
    }

    fun setState(newState: Any) {
        when (newState) {
            is AttemptState -> {
                state = newState
                when (newState) {
                    AttemptState.TRY_RECONNECT -> {
                        // Counts retries, and RECONNECTING resets the count to 0; for example, two
                        // TRY_RECONNECT states after a reset leave retryCount at 2.
                        retryCount++
                        viewModelScope.launch {
                            // A box that doesn't answer may be asleep: wake it before the next attempt.
                            device?.let { d -> withContext(Dispatchers.IO) { runCatching { WakeOnLan.wakeDevice(adapter, d, null) } } }
                            delayedStatusContinuation(this@ConnectionViewModel)
                        }
                    }
                    AttemptState.RECONNECTING -> {
                        retryCount = 0
                        viewModelScope.launch { delayedStatusContinuation(this@ConnectionViewModel) }
                    }
                    AttemptState.CONNECTING -> {
                        // If the screen, device or remote model is missing, state still becomes
                        // CONNECTING but no connect job is launched.
                        val a = activity ?: return
                        val d = device ?: return
                        val remote = adapter ?: return
                        connectJob = viewModelScope.launch { connectionStartContinuation(this@ConnectionViewModel, a, remote, a, d, a) }
                    }
                    else -> {}
                }
            }
            is ConnectionActionState -> {
                clearPending()
                // The state is set directly rather than through setState, so no attempt branch
                // runs; onForeground later sees BACKGROUNDED and launches the wake-up step.
                if (newState.action == ConnectionAction.APP_WENT_TO_BACKGROUND) state = AttemptState.BACKGROUNDED
                viewModelScope.launch { connectionStateContinuation(this@ConnectionViewModel, newState.action) }
            }
            is ConnectionErrorState -> {
                clearPending()
                viewModelScope.launch { connectionFailedContinuation(this@ConnectionViewModel, newState.toggleShouldReconnect, newState.e) }
            }
        }
    }

    fun postEvent(event: ConnectionEvent) = statusLiveData.postValue(event)

    /** True while an attempt runs (its timeout is pending). */
    fun isConnecting() = timeoutJob?.isActive == true

    /** Arms the attempt's timeout. */
    fun startTimeout(timeoutMillis: Long) {
        // Only one timeout is pending at a time, because arming a new one cancels the previous
        // one.
        timeoutJob?.cancel()
        timeoutJob = viewModelScope.launch { timeoutContinuation(timeoutMillis, this@ConnectionViewModel) }
    }

    /** Drops the pending timeout. */
    fun clearPending() {
        timeoutJob?.cancel()
    }

    /** Stops the attempt and closes the box connection. */
    fun disconnect() {
        clearPending()
        connectJob?.cancel()
        val remote = adapter ?: return
        // A fresh IO scope is used instead of viewModelScope, so the call still runs when it comes
        // from onCleared, after viewModelScope has been cancelled.
        CoroutineScope(Dispatchers.IO).launch { remote.connectorHelper.start() }
    }

    fun onForeground() {
        foreground.value = true
        if (state == AttemptState.BACKGROUNDED) viewModelScope.launch { wakeUpContinuation(this@ConnectionViewModel) }
    }

    fun onBackground() {
        foreground.value = false
        // Only a running attempt, one whose timeout job is still active, is handed to the
        // background step.
        if (isConnecting()) appBackgroundContinuation(this)
    }

    /** Waits until the screen is in the foreground, so that what follows is seen. */
    suspend fun awaitConnectionReady() {
        // Suspends until the flag is true, and returns immediately when it already is.
        foreground.first { it }
    }

    suspend fun waitForReconnect() = awaitConnectionReady()

    override fun onCleared() {
        disconnect()
        adapter?.let { CoroutineScope(Dispatchers.IO).launch { it.connectorHelper.cancel() } }
        // Cleared last, so the cleared model holds no reference to the screen.
        activity = null
    }
}

/** Arms the timeout of the attempt that is starting. */
suspend fun startAttemptTimeout(timeoutMillis: Long, viewModel: ConnectionViewModel) {
    // This is a suspend function only by its signature: arming returns at once, and the timeout
    // then runs in viewModelScope.
    viewModel.startTimeout(timeoutMillis)
}
