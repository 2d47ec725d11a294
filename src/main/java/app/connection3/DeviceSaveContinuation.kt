/*
 * Finishes a successful connection by saving the device: it stamps the platform, then either
 * updates an already saved device or adds a new one through DeviceRepository, and records it as
 * the last used device before posting a connected status. Without a device or an adapter it
 * disconnects instead.
 */
package app.connection3

import app.connection.state.ConnectedToAdapter
import app.viewmodel.SkyType
import com.google.firebase.analytics.FirebaseAnalytics
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import config.AppConfig
import upnp.UpnpService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platforms.PlatformInfo
import repository.DeviceRepository

internal suspend fun deviceSaveContinuation(
    viewModel: ConnectionViewModel,
    platform: PlatformInfo
) {
    viewModel.clearPending()
    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(viewModel.context())
    mFirebaseAnalytics.setUserProperty("platform_type", platform.name)

    val device = viewModel.device
    val adapter = viewModel.adapter

    if (device == null || adapter == null) {
        viewModel.disconnect()
        return
    }

    // a manual device takes the name of its first service
    if (viewModel.connectionType == DeviceKind.MANUAL_DEVICE) {
        // With no services, the manual device keeps its current name.
        val service = device.services.firstOrNull()
        if (service != null) {
            device.name = service.name
        }
    }

    // collect the macs of all services
    val data = ArrayList(device.services)
    val macs: MutableList<String> = ArrayList()
    for (d in data) {
        // Each service is cast to UpnpService, so any other service type throws here, and a null
        // macs list adds nothing.
        macs.addAll((d as UpnpService).macs ?: emptyList())
    }
    // Duplicates are dropped first, e.g. services listing [a, b] and [b] add [a, b].
    device.addMacs(macs.distinct().toList(), false)

    val savedDevice: SavedContactableDevice
    if (device is SavedContactableDevice) {
        savedDevice = device
        savedDevice.platformName = platform.name
        val selectedSkyBackend: String? = App.prefs().getString("sky_last_sky_type", null)
        val skyType: SkyType? = selectedSkyBackend?.let { SkyType.valueOf(it) }
        // The stored sky type must be set and must match a SkyType name, or this line throws; a
        // stored type X yields the adapter name SkyXAdapter.
        savedDevice.adapterName = "Sky${skyType!!.name}Adapter"

        // isConnected stays false while the repository write runs and is set to true only after
        // either branch finishes.
        AppConfig.getDisplayInfo().isConnected = false
        // A failed update only skips the log line, and the flow carries on regardless.
        val updateSuccess = withContext(Dispatchers.IO) { DeviceRepository.updateDevice(savedDevice) }
        if (updateSuccess) {
            println("-- Device updated!")
        }
    } else {
        val selectedSkyBackend: String? = App.prefs().getString("sky_last_sky_type", null)
        val skyType: SkyType? = selectedSkyBackend?.let { SkyType.valueOf(it) }
        savedDevice = SavedContactableDevice(
            "Sky${skyType!!.name}Adapter",
            platform.name,
            device.services.associate { it.key to it.value }.toMutableMap(),
            name = device.name,
            originalName = device.name,
            ip = device.ip,
            token = device.token,
            macs = device.macs,
            lastConnectorName = device.lastConnectorName,
            lastConnectedPort = device.lastConnectedPort
        )
        val success = withContext(Dispatchers.IO) { DeviceRepository.addDevice(savedDevice) }
        if (success) {
            println("-- Device added!")
        }
    }

    AppConfig.getDisplayInfo().isConnected = true
    App.prefs().putString("last_used_device_id", savedDevice.id)
    App.lastDevice = savedDevice
    App.lastAdapter = adapter
    App.prefs().putBoolean("connected_at_least_once", true)
    // The connected status is posted only once the connection is ready.
    viewModel.awaitConnectionReady()
    viewModel.statusLiveData.postValue(ConnectedToAdapter(adapter, savedDevice))
}
