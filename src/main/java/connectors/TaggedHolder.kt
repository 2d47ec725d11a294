/*
 * Connects to a box and sends it key codes over one TvConnection. probeDevice runs a port search
 * that reports through the listener. After that, sendCommand, fetchUserPlatform and the close
 * calls all use that same connection.
 */
package connectors

import android.content.Context
import app.connection.TvConnection
import app.connection2.PortConnector
import app.viewmodel.ConnectorObserver
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import kotlinx.coroutines.coroutineScope

/**
 * The box connector of one [SkyConnector] mode (picked by its [version] tag): it probes the device's
 * ports, then sends key codes over the socket it opened. [shared] is kept as the caller gives it.
 */
class TaggedHolder(version: Int, val shared: Boolean = true) {

    /**
     * first throws NoSuchElementException for a version that no SkyConnector has, so only 8 and 7
     * build.
     */
    val mode: SkyConnector = SkyConnector.entries.first { it.version == version }
    private val connection = TvConnection()
    private var listener: ConnectorObserver? = null

    fun setListener(listener: ConnectorObserver?) {
        this.listener = listener
    }

    /** Tells the listener onConnectorAttached(this) once a port answers, else onError. */
    suspend fun probeDevice(context: Context, device: ContactableDevice) {
        val holder = session.TaggedHolder(connection, object : session.TaggedHolder.Listener {
            override fun onConnected(holder: session.TaggedHolder) {
                // The listener is read when the answer comes, so one that was set or cleared
                // during the probe is the one told.
                listener?.onConnectorAttached(this@TaggedHolder)
            }

            override fun onError(exception: Exception) {
                listener?.onError(exception)
            }
        })
        // coroutineScope makes probeDevice return only after connect, and anything it launched,
        // have finished.
        coroutineScope { with(PortConnector(device, holder, context)) { connect() } }
    }

    /** Completes with the code sent, or null when the box did not take it. */
    suspend fun sendCommand(code: Int, completion: (String?) -> Unit) {
        // A code of 42 that the box takes completes with "42".
        completion(if (connection.sendKeyCode(code)) code.toString() else null)
    }

    fun closeConnection() {
        // Unlike disconnect, this leaves the listener set.
        connection.close()
    }

    /** Closes the socket and reports nothing more. */
    fun disconnect() {
        listener = null
        connection.close()
    }

    /** The box's platform: a Sky box while its socket is open, else a failure. */
    fun fetchUserPlatform(callback: (Result<app.platform.PlatformType>) -> Unit) {
        // Any target that is not a Socket counts as not connected.
        val socket = connection.target as? java.net.Socket
        callback(
            if (socket != null && socket.isConnected && !socket.isClosed) Result.success(app.platform.PlatformType.USER_PLATFORM_SKY)
            else Result.failure(Exception("Error: Not connected"))
        )
    }
}
