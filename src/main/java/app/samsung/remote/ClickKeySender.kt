package app.samsung.remote

import org.json.JSONObject

import app.brarolor.DeviceConnectionController
import okhttp3.WebSocket

class ClickKeySender(
    private val controller: DeviceConnectionController,
    private val cmdData: String,
    private val callback: (Error?) -> Unit
) {
    /**
     * Any failure, including the container not being a socket, reaches the callback as an
     * Error; success reports null only after the message is handed to the socket.
     */
    suspend fun run() {
        try {
            val params = JSONObject()
            params.put("Cmd", "Click")
            params.put("DataOfCmd", cmdData)
            params.put("Option", "false")
            params.put("TypeOfRemote", "SendRemoteKey")
            val json = JSONObject()
            json.put("method", "ms.remote.control")
            json.put("params", params)
            val message = json.toString()
            val webSocket = controller.container as WebSocket
            webSocket.send(message)
            callback.invoke(null)
        } catch (e: Exception) {
            callback.invoke(Error(e))
        }
    }
}
