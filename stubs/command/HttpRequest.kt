// Stand-in for the bundled TV-control library's HTTP command (renamed, not served): sends the
// request on a background thread and hands the reply's body, or the error, to its handler.
package command

import callbacks.AdConfig
import services.UpnpService
import util.Tasks

class HttpRequest(val service: UpnpService, val url: String, val payload: String?, val handler: AdConfig) {
    var httpMethod = "POST"

    fun send() = Tasks.execute(false, Runnable {
        try {
            handler.onSuccess(service.send(httpMethod, url))
        } catch (e: Exception) {
            handler.onError(e)
        }
    })
}
