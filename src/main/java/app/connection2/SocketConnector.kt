/*
 * Opens a new socket on the shared connection and stores its input and output streams there, so
 * ResponseReader and CommandWriter can use them. It then reads responses until checkResponse
 * reports SUFFICIENT. It returns true on that outcome, and false on a read timeout or any
 * exception.
 */
package app.connection2

import app.connection.TvConnection
import java.io.DataOutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import javax.net.SocketFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SocketConnector(
    private val connection: TvConnection,
    private val address: String,
    private val port: Int,
) {

    suspend fun probe(): Boolean {
        var passed = false
        try {
            connection.startIndex = 12
            // Closes the connection before a new target socket is assigned to it.
            connection.close()

            // Only the host part of the address is used, taken from an http URI; connect gives up
            // after 8000 ms.
            connection.target = SocketFactory.getDefault().createSocket()
            (connection.target as Socket).connect(
                InetSocketAddress(URI.create("http://$address").host, port), 8000
            )
            connection.interpolator = (connection.target as Socket).getInputStream()
            connection.outputStream = DataOutputStream((connection.target as Socket).getOutputStream())

            var res = CheckResult.NOT_READY
            while (res != CheckResult.SUFFICIENT) {

                // Waiting for the server's response
                val payload = withContext(Dispatchers.IO) {
                    // A null read, meaning no bytes within 5 s, ends the probe with false.
                    ResponseReader(connection).read()
                } ?: return false

                // Checking whether the result returned is sufficient for us, or it needs more reading
                res = connection.checkResponse(payload)
            }
            passed = true

        } catch (e : Exception) {
            print(e.localizedMessage)
            passed = false
        }
        return passed
    }

}
