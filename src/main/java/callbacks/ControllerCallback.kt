/*
 * Feeds a socket's life cycle into the controller's pending state. Opening starts a pairing
 * timeout in a coroutine on the IO dispatcher, in the controller host's scope when it has one and
 * a fresh scope otherwise. The TV's JSON events map to connected or blocked, a completed close
 * maps to disconnected, and a failure is wrapped in an Error and passed to the controller's fail.
 */
package callbacks

import app.brarolor.DeviceConnectionController
import app.samsung.remote.PairingTimeout
import com.bravovik.SkyDERemote.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import tvconnection.BlockedStatus
import tvconnection.ConnectedStatus
import tvconnection.DisconnectedStatus

/**
 * Kind 12: the Samsung TV socket role's listener of [controller]. Once the socket is open the TV
 * asks its user; its accept (ms.channel.connect) brings the token, saved under sm_token.
 */
class ControllerCallback(val controller: DeviceConnectionController, val kind: Int) : WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        val scope = (controller.host as DeviceConnectionController?)?.getScope() ?: CoroutineScope(Dispatchers.IO)
        scope.launch(Dispatchers.IO) { PairingTimeout(controller).run() }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val message = JSONObject(text)
        // Events other than these two are ignored, and a text that isn't JSON makes the JSONObject
        // constructor throw.
        when (message.optString("event")) {
            "ms.channel.connect" -> {
                // A missing data object or token gives an empty string, so the saved token stays
                // as it was while the state still moves to connected.
                val token = message.optJSONObject("data")?.optString("token", "").orEmpty()
                if (token.isNotEmpty()) App.prefs().putString("sm_token", token)
                controller.updatePendingState(ConnectedStatus)
            }
            "ms.channel.unauthorized" -> controller.updatePendingState(BlockedStatus)
        }
    }

    /** The TV closes (it is turned off): the socket answers, and onClosed follows. */
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(code, null)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        controller.updatePendingState(DisconnectedStatus)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        controller.fail(Error(t.message, t))
    }
}
