/*
 * A single shared searcher. It makes itself the app discovery manager's listener, turns each found
 * or saved service into a DeviceInfo for listener, and restarts the search after each round until
 * maxCycles rounds have run or stop is called. Round ends and stops act only while this searcher
 * is still the manager's listener.
 */
package app.discovery

import android.content.Context
import app.deviceinfo.DeviceInfo
import app.ui3.DeviceChangeListener
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import devicelist.SavedDeviceListener
import discovery.DiscoveryListener
import services.DiscoveredService

/**
 * The LAN searcher of the device details: runs the app's search (App.discoveryManager) up to
 * [maxCycles] times and tells [listener] of each device found.
 */
class DeviceSearcher private constructor() : DiscoveryListener, SavedDeviceListener {
    companion object {
        val instance = DeviceSearcher()
    }

    var listener: DeviceChangeListener? = null
    @Volatile var isRunning = false
    var cycle = 0
    var maxCycles = 0
    private var stopped = false
    private val search get() = App.discoveryManager

    fun start(context: Context, cycles: Int, checkSaved: Boolean, cancelable: Boolean) {
        maxCycles = cycles
        cycle = 0
        stopped = false
        isRunning = true
        search.listener = this
        search.discoveryRequested = true
        search.startSearch(null, 1, checkSaved, cancelable)
    }

    fun stop(force: Boolean) {
        stopped = true
        isRunning = false
        if (search.listener === this) search.stopSearch(force)
    }

    override fun onServiceFound(service: DiscoveredService) {
        listener?.onDeviceUpdated(DeviceInfo(service.ip, service.name))
    }

    override fun onSavedDeviceFound(service: DiscoveredService, savedDevice: SavedContactableDevice, change: Boolean) {
        listener?.onSavedDeviceUpdated(DeviceInfo(service.ip, service.name), savedDevice, change)
    }

    override fun onDiscoveryEnded() {
        // Another listener has taken the manager over, so this round end belongs to that other
        // search and is ignored.
        if (search.listener !== this) return
        (listener as? SearchCycleListener)?.onLoopEnded(++cycle)
        // With maxCycles 3, rounds 1 and 2 restart the search and round 3 ends it; 0 or 1 gives a
        // single round. Restarted rounds always check saved devices and are cancelable, whatever
        // flags start was given.
        if (!stopped && cycle < maxCycles) search.startSearch(null, 1, true, true) else isRunning = false
    }

    override fun showError() {}
}
