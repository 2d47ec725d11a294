package app.connection2

import android.content.Context
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ports.PortCache
import com.bravovik.SkyDERemote.App
import session.TaggedHolder

class PortConnector(
    private val device: ContactableDevice,
    private val holder: TaggedHolder,
    private val context: Context
) {

    /**
     * Reports the outcome only through holder.secondary: onConnected on success, or onError after
     * a one-second delay.
     */
    suspend fun CoroutineScope.connect() {
        // A port saved in the preferences replaces the device's last connected port (and is consumed)
        var lastUsedPort: Int?
        val savedPort = App.prefs().getInt("sky_last_used_port", -1)
        // -1 is the "no saved port" marker in the preferences.
        if (savedPort != -1) {
            App.prefs().remove("sky_last_used_port")
            device.lastConnectedPort = savedPort
            lastUsedPort = savedPort
        } else lastUsedPort = device.lastConnectedPort

        // Candidate ports to try
        val portCache = PortCache.ports
        var connectionComplete = false

        // Try the last used port first
        lastUsedPort?.let {
            val lastUsedPortResult = withContext(Dispatchers.IO) {
                SocketConnector(holder.primary, device.ip, it).probe()
            }
            // On success (while still active) the port list is skipped,
            // on failure the port is removed from the list
            if (lastUsedPortResult) {
                // A success seen after the scope is no longer active does not mark the connection
                // complete.
                if (isActive) connectionComplete = true
            } else {
                println("Removing")
                // The failed port is dropped from the shared cache, so later attempts skip it.
                portCache.remove(it)
            }
        }

        // Trying to connect with ports from port list
        if (!connectionComplete) {
            for (port in portCache) {
                println("Bolbol trying to connect with port: $port")
                val singlePortResult = withContext(Dispatchers.IO) {
                    SocketConnector(holder.primary, device.ip, port).probe()
                }
                println("Bolbol connected? $singlePortResult")
                if (singlePortResult) {
                    if (isActive) {
                        lastUsedPort = port
                        // Stored on the device so the next connect probes this port first.
                        device.lastConnectedPort = lastUsedPort
                        connectionComplete = true
                        break
                    }
                }
            }
        }

        // Evaluating whether the connection established
        if (connectionComplete) holder.secondary?.onConnected(holder)
        else {
            delay(1000)
            holder.secondary?.onError(Exception(context.getString(R.string.timed_out)))
        }

    }

}
