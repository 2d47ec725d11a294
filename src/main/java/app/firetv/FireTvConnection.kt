package app.firetv

import app.prefs.AppPreferences
import app.threading.MainThread
import app.util.requireString
import kotlinx.coroutines.coroutineScope

class FireTvConnection {

    /**
     * Two requests run in order. The pin request is sent only when the first one answers with
     * con_status.
     */
    suspend fun requestPin(remote: FireTvRemote, map: Map<String, String>) {
        coroutineScope {
            try {
                // first step: the TV must answer with the expected status
                var address = requireString("con_addr", map).replace("\$ip", remote.deviceRecord.ipAddress)
                var headers = headers(requireString("con_headers", map))
                var reqType = requireString("con_req_type", map)
                // A non-numeric value throws here and is reported by the outer catch.
                val status = requireString("con_status", map).toInt()
                val s = executeRequest(address, headers, reqType, null)
                if (!isRunning()) return@coroutineScope

                s.fold(
                    onSuccess = { response ->
                        if (!isRunning()) return@coroutineScope
                        if (response.second != status) {
                            postErrorState(remote, Error("Error 303: Missing resources"))
                            return@coroutineScope
                        }

                        try {
                            // second step: ask the TV to show a pin for this device
                            address = requireString("p_req_addr", map).replace("\$ip", remote.deviceRecord.ipAddress)
                            headers = headers(requireString("p_req_headers", map))
                            reqType = requireString("p_req_req_type", map)
                            // The device name replaces the $device_name placeholder in the pin
                            // request body.
                            val b = requireString("p_req_b", map).replace("\$device_name", AppPreferences.getDeviceName())
                            val pinResult = executeRequest(address, headers, reqType, b)
                            if (!isRunning()) return@coroutineScope

                            pinResult.fold(
                                onSuccess = { _ ->
                                    MainThread.post(remote::onPinRequested)
                                },
                                onFailure = { e ->
                                    postErrorState(remote, Error(e))
                                }
                            )
                        } catch (e: Exception) {
                            // A missing p_req_ key is reported the same way as a failed request.
                            postErrorState(remote, Error(e))
                        }
                    },
                    onFailure = { e ->
                        postErrorState(remote, Error(e))
                    }
                )
            } catch (e: Exception) {
                postErrorState(remote, Error(e))
            }
        }
    }
}
