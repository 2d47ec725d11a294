/*
 * Bridges ConnectivityManager's default-network callback to NetworkStateListener. Every callback
 * posts a check to the main thread, which reads the active network's transports and the Wi-Fi
 * name. Listeners are told only when that pair differs from the last one reported. register must
 * come before anything is reported, and unregister stops the callback and forgets the last state.
 */
package network

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper

/**
 * Watches the device's default network and tells its listeners, on the main thread, when the kind
 * of network or the Wi-Fi name changes. Registering reports the current state once.
 */
class NetworkMonitor {
    var listeners: MutableList<NetworkStateListener>? = ArrayList()
    private val main = Handler(Looper.getMainLooper())
    private var registered: ConnectivityManager? = null
    /**
     * The last (state, Wi-Fi name) reported; null until the first report and again after
     * unregister.
     */
    private var last: Pair<ConnectionState, String?>? = null

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = changed(false)
        override fun onLost(network: Network) = changed(false)
        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) = changed(false)
    }

    fun addListener(listener: NetworkStateListener) {
        val list = listeners ?: ArrayList<NetworkStateListener>().also { listeners = it }
        if (!list.contains(listener)) list.add(listener)
    }

    fun register(context: Context) {
        // A second register is ignored, so the callback is never registered twice.
        if (registered != null) return
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        registered = cm
        cm.registerDefaultNetworkCallback(callback)
        // Reports the current state even when it equals last.
        changed(true)
    }

    /** Watches the network for the screen, which hears of changes when it is a listener. */
    fun prepare(activity: Activity) {
        if (activity is NetworkStateListener) addListener(activity)
        register(activity)
    }

    /** Opens the system's internet settings, where the user can turn the network on. */
    fun present(activity: Activity) {
        activity.startActivity(Intent("android.settings.panel.action.INTERNET_CONNECTIVITY"))
    }

    fun unregister(context: Context) {
        val cm = registered ?: return
        // Clearing registered first makes any checks already posted drop out.
        registered = null
        last = null
        cm.unregisterNetworkCallback(callback)
    }

    private fun changed(always: Boolean) {
        main.post {
            val cm = registered ?: return@post
            val caps = cm.getNetworkCapabilities(cm.activeNetwork)
            val state = when {
                caps == null -> ConnectionState.DISCONNECTED
                // Wi-Fi wins when a network has both transports; any other transport counts as
                // disconnected.
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionState.WIFI
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionState.CELLULAR
                else -> ConnectionState.DISCONNECTED
            }
            val now = state to currentWifiName()
            // Example: moving from Wi-Fi Home to Wi-Fi Office keeps WIFI but changes the name, so
            // listeners hear WIFI again. A capability change that leaves the pair the same is
            // dropped.
            if (!always && now == last) return@post
            last = now
            // Iterates over a copy, so a listener may add listeners while being told.
            listeners?.toList()?.forEach { it.onNetworkChanged(state) }
        }
    }
}
