/*
 * Receives the new connection kind, on the main thread.
 */
package network

/** Told by the network monitor when the device's network changes. */
interface NetworkStateListener {
    fun onNetworkChanged(networkType: ConnectionState)
}
