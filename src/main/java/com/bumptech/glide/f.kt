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
}
