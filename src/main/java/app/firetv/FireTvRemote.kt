/*
 * Ties one TV to a FireTvConnection and maps the app's remote operations onto it. connect launches
 * a job that loads the settings map, then starts PIN pairing if no token is stored, or otherwise
 * probes the apps_* endpoint with the token and falls back to pairing when the answer is not 200.
 * pair hands the user's PIN to pinSubmit, and the volume and mute buttons become startAction calls
 * with an action key. Every launch needs a scope from connection.lifecycleOwner and stores its job
 * in connection.job, which disconnect cancels.
 */
package app.firetv

import app.adapter.ResponseListener
import app.capability.VolumeActionControl
import app.cast.DetectedDevice
import app.config.DeviceRecord
import com.bravovik.SkyDERemote.App
import app.service.DeviceFilter
import app.util.requireString
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FireTvRemote(record: DeviceRecord, device: DetectedDevice) : DeviceFilter(record, device),
    VolumeActionControl {

    val connection: FireTvConnection = FireTvConnection()

    override fun onVolumeDownAction(listener: ResponseListener) {
        connection.startAction(this, "action_vol_down", listener)
    }

    override fun onMuteAction(unmuted: Boolean, listener: ResponseListener) {
        connection.startAction(this, "action_mute", listener)
    }

    override fun onVolumeUpAction(listener: ResponseListener) {
        connection.startAction(this, "action_vol_up", listener)
    }

    /**
     * Without a scope nothing is launched, and the listener hears nothing.
     */
    override fun connect() {
        val scope = connection.lifecycleOwner?.getScope() ?: return
        connection.job = scope.launch(Dispatchers.IO) {
            val dict = FireTvConnection.connectionDict
                ?: App.prefs().getMap("FIRE_TV_CONNECTION_DICT")
                    ?.also { FireTvConnection.connectionDict = it }
            if (dict == null) {
                connection.postError(this@FireTvRemote, Error("Error: missing resources"))
                return@launch
            }
            val token = App.prefs().getString("FIRE_TV_TOKEN", null)
            if (token == null) {
                // no token stored yet: the TV has to be paired first
                connection.requestPin(this@FireTvRemote, dict)
                return@launch
            }
            try {
                val address = requireString("apps_addr", dict).replace("\$ip", deviceRecord.ipAddress)
                val headers = connection.parseHeaders(requireString("apps_headers", dict).replace("\$token", token))
                val reqType = requireString("apps_req_type", dict)
                val result = connection.executeRequest(address, headers, reqType, null)
                // A job cancelled while the request was waiting drops the answer.
                if (!connection.isRunning()) return@launch
                result.fold(
                    onSuccess = { response ->
                        if (response.second == 200) {
                            withContext(Dispatchers.Main) {
                                connection.onConnected(this@FireTvRemote)
                            }
                        } else {
                            // the stored token was not accepted
                            connection.requestPin(this@FireTvRemote, dict)
                        }
                    },
                    onFailure = { e ->
                        connection.postError(this@FireTvRemote, Error(e))
                    }
                )
            } catch (e: CancellationException) {
                // disconnect cancelled the job: no error for a device the user left
                throw e
            } catch (e: Exception) {
                connection.postError(this@FireTvRemote, Error(e))
            }
        }
    }

    override fun disconnect() {
        // Cancelling ends the running steps at their next suspension or isRunning check, while the
        // state flags are cleared at once.
        connection.job?.cancel(null)
        connection.connecting = false
        connected = false
    }

    /**
     * Reads connection.connecting, which only onConnected sets and disconnect clears.
     */
    override fun isConnected(): Boolean {
        return connection.connecting
    }

    /**
     * With no scope or no settings map, no PIN is sent and no error is reported.
     */
    override fun pair(pinCode: String) {
        val scope = connection.lifecycleOwner?.getScope() ?: return
        val dict = FireTvConnection.connectionDict
            ?: App.prefs().getMap("FIRE_TV_CONNECTION_DICT")
                ?.also { FireTvConnection.connectionDict = it }
        if (dict != null) {
            // Launched on the scope's own dispatcher; pinSubmit moves the request to IO itself.
            connection.job = scope.launch {
                connection.pinSubmit(this@FireTvRemote, pinCode, dict)
            }
        }
    }

    override fun subscribeVolumeEvents() {
        // the volume capabilities this device supports
        val capabilities: MutableList<String> = ArrayList()
        capabilities.add("VolumeControl.UpDown")
        capabilities.add("VolumeControl.Mute.Set")
        // Replaces this device's capability list with exactly these two entries.
        setCapabilities(capabilities)
    }

}
