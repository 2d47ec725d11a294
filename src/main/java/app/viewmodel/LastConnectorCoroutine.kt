/*
 * Readies a ConnectionController for a fresh run against one device, ordering its connector stages
 * so the remembered connector is tried first.
 */
package app.viewmodel

import com.bravovik.SkyDERemote.App
import android.content.Context

import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice

import connectors.SkyConnector

/** Resets the connection attempt, moves the last used connector to the front and connects. */
suspend fun ConnectionController.runLastConnector(device: ContactableDevice, context: Context) {
    stages = SkyConnector.entries.toTypedArray()
    this.device = device
    this.attempts = 0
    this.cancelled = false
    // A name in preferences is used once: it is removed and copied onto the device, so later runs
    // fall back to device.lastConnectorName.
    var savedName = App.prefs().getString("sky_last_used_connector", null)
    if (savedName != null) {
        App.prefs().remove("sky_last_used_connector")
        device.lastConnectorName = savedName
    } else {
        savedName = device.lastConnectorName
    }
    val lastStage = savedName?.let {
        SkyConnector.entries.toTypedArray().firstOrNull { v -> v.name == it }
    }
    lastStage?.let { st ->
        val idx = stages.indexOf(st)
        // A swap, not a shift: stages A,B,C with C saved become C,B,A.
        if (idx > 0) {
            val tmp = stages[0]
            stages[0] = stages[idx]
            stages[idx] = tmp
        }
    }
    connect(context)
}
