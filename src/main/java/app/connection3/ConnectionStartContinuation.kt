/*
 * Starts one connection attempt: shows a status message, marks the repository as in progress and
 * observes it, stores the target device's name and IP, starts the attempt timeout and finally
 * connects the device on the IO dispatcher.
 */
package app.connection3

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.connection.state.ConnectionInProgress
import app.connection.state.UpdateMessageStatus
import app.connection.state.connectDevice
import com.bravovik.SkyDERemote.App
import app.viewmodel.RemoteViewModel
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.connect.ConnectionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * connectionActivity is the lifecycle owner for the state observer, while activity is the one
 * handed to connectDevice.
 */
internal suspend fun connectionStartContinuation(
    viewModel: ConnectionViewModel,
    context: Context,
    repository: RemoteViewModel,
    connectionActivity: ConnectionActivity,
    device: ContactableDevice,
    activity: ConnectionActivity
) {
    // A retry shows the connecting text with the count appended, e.g. retryCount 2 gives that text
    // followed by " (#2)", while the first attempt uses the starting text.
    val msg = if (viewModel.retryCount != 0) {
        context.getString(R.string.connecting) + " (#${viewModel.retryCount})"
    } else {
        context.getString(R.string.connect_status_starting_connection)
    }
    viewModel.statusLiveData.postValue(UpdateMessageStatus(msg, 0.12f))

    // Assigning value directly must happen on the main thread under LiveData rules, unlike the
    // postValue call above.
    repository.stateLiveData.value = ConnectionInProgress
    repository.stateLiveData.observe(connectionActivity, viewModel.stateObserver)

    // save connection details
    val deviceName = device.name
    val deviceIp = device.ip
    // Both keys are written before any connecting starts, so they hold this attempt's device even
    // if the attempt later fails.
    App.prefs().putString("last_connection_attempt_device_name", deviceName)
    App.prefs().putString("last_connection_attempt_device_ip", deviceIp)

    // the attempt's timeout
    val timeoutMillis = repository.stageOriginalTimeout
    // withContext waits for startAttemptTimeout to return before connectDevice starts, so the two run
    // in sequence.
    withContext(Dispatchers.IO) {
        startAttemptTimeout(
            timeoutMillis,
            viewModel
        )
    }

    println("-------------------------------------------------------")
    println("----------------- Connection started! -----------------")
    println("------------- This should be called once! -------------")
    println("-------------------------------------------------------")

    withContext(Dispatchers.IO) {
        connectDevice(
            repository,
            activity,
            viewModel.viewModelScope,
            device
        )
    }
}
