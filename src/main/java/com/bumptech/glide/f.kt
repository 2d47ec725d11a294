package com.bumptech.glide

import discovery.DiscoveryManager
import network.NetworkMonitor

/** The app's LAN search and network monitor, under the names the code calls them by. */
object f {
    private val discovery = DiscoveryManager()
    private val monitor = NetworkMonitor()

    /** The LAN discovery manager. */
    @JvmStatic
    fun t(): DiscoveryManager = discovery

    /** The network monitor. */
    @JvmStatic
    fun s(): NetworkMonitor = monitor

    // Firestore's Logger under the same obfuscated name (library internals): debug (o at a level), n, warn (A).
    @JvmStatic
    fun o(level: Int, tag: String, message: String, vararg args: Any?) { android.util.Log.d(tag, String.format(message, *args)) }

    @JvmStatic
    fun n(tag: String, message: String, vararg args: Any?) = o(1, tag, message, *args)

    @JvmStatic
    fun A(tag: String, message: String, vararg args: Any?) { android.util.Log.w(tag, String.format(message, *args)) }
}
