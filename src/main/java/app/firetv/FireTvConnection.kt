/*
 * Pairs with a TV over HTTP and sends volume actions to it, one instance per FireTvRemote. Every
 * request is built from string templates in a settings map, with $ip, $pin, $token, $device_name
 * and $action filled in. Each request then goes through executeRequest on the IO dispatcher, which
 * returns a Result holding the body and status code. Pairing runs requestPin (a status probe, then
 * a PIN request, then onPinRequested on the main thread), after which pinSubmit stores the
 * returned description as FIRE_TV_TOKEN and calls onConnected. The job field gates the steps: once
 * it is no longer active, later answers are dropped with no callback.
 */
package app.firetv

import app.adapter.ResponseListener
import app.prefs.AppPreferences
import app.threading.MainThread
import app.brarolor.DeviceConnectionController
import app.util.createHttpClient
import com.bravovik.SkyDERemote.App
import app.util.requireString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap

/**
 * Holds the connection state for one FireTvRemote, which creates and owns this instance.
 */
class FireTvConnection {
    /**
     * Supplies the coroutine scope for startAction, connect and pair; while it is null those calls
     * launch nothing and no callback ever fires.
     */
    var lifecycleOwner: DeviceConnectionController? = null
    /**
     * Created by the first executeRequest and reused by the later ones.
     */
    var client: OkHttpClient? = null
    /**
     * Set true by onConnected and false by FireTvRemote.disconnect; FireTvRemote.isConnected
     * reports this flag.
     */
    var connecting = false
    /**
     * Replaced by each startAction, connect or pair launch, and the isRunning checks read
     * whichever job is current at that moment.
     */
    var job: Job? = null

    /**
     * False when no job was ever launched, and also once the job completes or is cancelled.
     */
    private val isJobActive get() = job?.isActive == true
    fun isRunning() = isJobActive

    companion object {
        /**
         * Shared by all instances: the settings map, filled on first use from the
         * FIRE_TV_CONNECTION_DICT preference and not reread after that.
         */
        var connectionDict: Map<String, String>? = null
    }

    /**
     * Submit the PIN to the service for connection
     */
    suspend fun pinSubmit(
        service: FireTvRemote,
        pin: String,
        settings: Map<String, String>
    ) {
        // An empty PIN sends no request and reports an error to the listener instead.
        if (pin.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                exchangePin(service, pin, settings)
            }
        } else {
            postErrorState(service, Error("Stppped"))
        }

    }

    private suspend fun exchangePin(
        service: FireTvRemote,
        pin: String,
        settings: Map<String, String>
    ) {

        try {
            // Any exception while reading the p_res_* templates or sending the request lands in
            // the outer catch and is reported to the listener.
            val resAddress = requireString("p_res_addr", settings)
                .replace("\$ip", service.deviceRecord.ipAddress)
            val headers = parseHeaders(requireString("p_res_headers", settings))
            val reqType = requireString("p_res_req_type", settings)
            val resBody = requireString("p_res_b", settings).replace("\$pin", pin)

            val result = executeRequest(resAddress, headers, reqType, resBody)
            // If the job stopped while the request ran, the answer is dropped and the listener
            // hears nothing.
            if (!isJobActive) return
            result
                .onSuccess { (body, code) ->
                    try {
                        // Only a 200 reply with a non-empty description counts as success. For
                        // example, a 200 reply with {"description":""} or any 401 reply is
                        // reported as a bad pin.
                        when (code) {
                            200 -> {
                                val description = JSONObject(body).optString("description")
                                if (description.isNotEmpty()) {
                                    // This description becomes the token that connect and
                                    // runAction later put in place of $token.
                                    App.prefs().putString("FIRE_TV_TOKEN", description)
                                    // onConnected calls the listener, so it is switched to the
                                    // main thread.
                                    withContext(Dispatchers.Main) {
                                        onConnected(service)
                                    }
                                } else {
                                    postErrorState(
                                        service,
                                        Error("Error: Bad pin")
                                    )
                                }
                            }

                            else -> postErrorState(
                                service,
                                Error("Error: Bad pin")
                            )
                        }
                    } catch (e: JSONException) {
                        // Reached when a 200 reply has a body that is not a JSON object.
                        postErrorState(service, Error(e))
                    }
                }
                .onFailure {
                    postErrorState(
                        service,
                        Error(it)
                    )
                }
        } catch (e: Exception) {
            postErrorState(service, Error(e))
        }
    }

    /**
     * Switches to the main thread so the listener is always called there; if the listener is null,
     * the error is dropped.
     */
    suspend fun postError(
        service: FireTvRemote,
        error: Error
    ) {
        withContext(Dispatchers.Main) {
            service.listener?.onError(service, error)
        }
    }

    /**
     * Delivers the error the same way as postError: on the main thread, and only when a listener
     * is set.
     */
    suspend fun postErrorState(
        service: FireTvRemote,
        error: Error
    ) {
        withContext(Dispatchers.Main) {
            service.listener?.onError(service, error)
        }
    }

    /**
     * Runs one blocking call on the IO dispatcher. Exceptions from building or sending the request
     * become Result.failure, and any completed response, whatever its status, becomes
     * Result.success(body to code), so callers must check the code themselves.
     */
    suspend fun executeRequest(
        url: String,
        headers: Map<String, String>,
        requestType: String,
        body: String?
    ): Result<Pair<String, Int>> = withContext(Dispatchers.IO) {
        if (client == null) {
            client = createHttpClient()
        }
        val httpClient = client
            ?: return@withContext Result.failure(Exception("Error: No client"))
        try {
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            // A null body means no JSON body; POST and PUT still get an empty body below, because
            // OkHttp requires one for them.
            val requestBody = body?.toRequestBody(mediaType)
            val requestBuilder = Request.Builder()
                .url(url)

            headers.forEach { (key, value) ->
                requestBuilder.addHeader(key, value)
            }

            // GET always goes without a body, and any other method name is passed on as given with
            // the optional body. If the builder rejects a method and body pair, its exception is
            // caught below.
            when (requestType.uppercase()) {
                "POST" -> requestBuilder.method(
                    "POST",
                    requestBody ?: "".toRequestBody(null)
                )

                "PUT" -> requestBuilder.method(
                    "PUT",
                    requestBody ?: "".toRequestBody(null)
                )

                "GET" -> requestBuilder.method(
                    "GET",
                    null
                )

                else -> requestBuilder.method(
                    requestType,
                    requestBody
                )
            }

            val finalRequest = requestBuilder.build()
            val response = httpClient.newCall(finalRequest).execute()
            // use closes the response once the body is read; a missing body reads as an empty
            // string.
            response.use {
                val responseBody = it.body?.string() ?: ""
                Result.success(responseBody to it.code)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // Parses a "[name: value, name: value]" string into an ordered header map
    fun parseHeaders(s: String): LinkedHashMap<String, String> {
        // For example, "[Accept: a, X: b:c]" gives Accept→a and X→b:c in that order, since only
        // the first colon splits. An entry with no colon is skipped, and a repeated name keeps the
        // last value.
        val headers = LinkedHashMap<String, String>()
        s.trim('[', ']')
            .split(",")
            .forEach { entry ->
                val parts = entry.split(":", limit = 2).map { it.trim() }
                if (parts.size == 2) {
                    headers[parts[0]] = parts[1]
                }
            }
        return headers
    }

    /**
     * Runs the pairing request off the main thread; runAction uses it when no token is stored.
     */
    private suspend fun submitPin(
        service: FireTvRemote,
        settings: Map<String, String>
    ) {
        withContext(Dispatchers.IO) {
            requestPin(service, settings)
        }
    }

    /**
     * Sends one action with the action_* templates and the stored token, and passes the result to
     * the callback on the main thread through the lifecycle scope. Without a token it starts
     * pairing instead, and the callback is not called.
     */
    private suspend fun runAction(
        service: FireTvRemote,
        keyOfAction: String,
        callback: ResponseListener
    ) {
        val res: Result<Pair<String, Int>>
        val actionReqStatus: Int
        val actionAddr: String
        val headers: LinkedHashMap<String, String>

        // Uses the shared cache, or else loads and caches the preference map, or else reports
        // missing resources to the listener and returns.
        val dict = connectionDict
            ?: App.prefs().getMap("FIRE_TV_CONNECTION_DICT")?.also { connectionDict = it }
            ?: run {
                postError(
                    service,
                    Error("Error: missing resources")
                )
                return
            }


        val token = App.prefs()
            .getString("FIRE_TV_TOKEN", null)
        if (token != null) {
            try {
                // keyOfAction names a settings entry, such as action_vol_up, whose value replaces
                // $action in the address.
                actionAddr = requireString("action_addr", dict)
                    .replace("\$ip", service.deviceRecord.ipAddress)
                    .replace("\$action", requireString(keyOfAction, dict))
                // Action requests reuse the apps_headers template with the stored token put in.
                headers = parseHeaders(requireString("apps_headers", dict)
                    .replace("\$token", token))
                val actionRequestType = requireString("action_req_type", dict)
                // A non-numeric status throws NumberFormatException, which the catch below reports
                // to the callback.
                actionReqStatus = requireString("action_req_status", dict).toInt()

                // Action requests carry no body.
                res = executeRequest(actionAddr, headers, actionRequestType, null)

                // Both outcomes depend on lifecycleOwner's scope; if it is gone, the callback is
                // never called.
                res.onFailure { e ->
                    lifecycleOwner?.getScope()?.launch(Dispatchers.Main) {
                        callback.onError(e as? Exception ?: Exception(e))
                    }
                }.onSuccess { v ->
                    lifecycleOwner?.getScope()?.launch(Dispatchers.Main) {
                        // Success needs exactly the status from action_req_status. For example,
                        // with 200 configured, a 204 reply gives "Error: 204".
                        if (v.second == actionReqStatus) callback.onSuccess(v.first) else callback.onError(Exception("Error: ${v.second}"))
                    }
                }
            } catch (e: Exception) {
                lifecycleOwner?.getScope()?.launch(Dispatchers.Main) {
                    callback.onError(e)
                }
            }
        } else {
            // Without a token the callback stays silent; the pairing flow reports through the
            // remote's listener instead.
            submitPin(service, dict)
        }
    }

    fun startAction(
        service: FireTvRemote,
        action: String,
        callback: ResponseListener,
    ) {
        // With no lifecycleOwner or scope, nothing runs and the callback is never called. The job is
        // kept so that a PIN flow started for want of a token runs while it is active.
        job = lifecycleOwner?.getScope()?.launch(Dispatchers.IO) {
            runAction(service, action, callback)
        }
    }

    /** The TV accepted the token: the device counts as connected and its listener is told. */
    fun onConnected(service: FireTvRemote) {
        // isConnected reads this flag, so the remote reports itself connected from here until
        // disconnect clears it.
        connecting = true
        service.connected = true
        service.listener?.onConnected(service)
    }

    /**
     * Two requests in order: a con_* probe whose status must equal con_status, then a p_req_*
     * request that carries the device name. Only when both go through is the remote's
     * onPinRequested posted to the main thread. The user's PIN then comes back through pair and
     * pinSubmit.
     */
    suspend fun requestPin(remote: FireTvRemote, map: Map<String, String>) {
        coroutineScope {
            try {
                // first step: the TV must answer with the expected status
                var address = requireString("con_addr", map).replace("\$ip", remote.deviceRecord.ipAddress)
                var headers = parseHeaders(requireString("con_headers", map))
                var reqType = requireString("con_req_type", map)
                // A con_status value that is not a number throws here, and the outer catch reports
                // it.
                val status = requireString("con_status", map).toInt()
                val statusResult = executeRequest(address, headers, reqType, null)
                // Each step stops silently once the job is no longer active.
                if (!isRunning()) return@coroutineScope

                statusResult.fold(
                    onSuccess = { response ->
                        if (!isRunning()) return@coroutineScope
                        if (response.second != status) {
                            // For example, with con_status set to 200, a 404 answer ends pairing
                            // here.
                            postErrorState(remote, Error("Error 303: Missing resources"))
                            return@coroutineScope
                        }

                        try {
                            // second step: ask the TV to show a pin for this device
                            address = requireString("p_req_addr", map).replace("\$ip", remote.deviceRecord.ipAddress)
                            headers = parseHeaders(requireString("p_req_headers", map))
                            reqType = requireString("p_req_req_type", map)
                            val body = requireString("p_req_b", map).replace("\$device_name", AppPreferences.getDeviceName())
                            val pinResult = executeRequest(address, headers, reqType, body)
                            if (!isRunning()) return@coroutineScope

                            // Any completed response counts as success here, whatever its status
                            // code.
                            pinResult.fold(
                                onSuccess = { _ ->
                                    MainThread.post(remote::onPinRequested)
                                },
                                onFailure = { e ->
                                    postErrorState(remote, Error(e))
                                }
                            )
                        } catch (e: Exception) {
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
