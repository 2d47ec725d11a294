/*
 * Listens to device events from the DeviceRegistry singleton and reports them to its presenter as
 * connection states. initManager must run first: it replaces the registry instance, registers
 * discoverers, and sets a filter for volume up/down and mute. It then re-registers connectable
 * discovered devices, passes each one through subscribeServices, adds this listener and starts
 * discovery. subscribeServices prunes or prepares a device's services before its callback receives
 * the device. Every connect, disconnect or error event also launches externalVolumeBlock on the
 * presenter's scope, while stopDiscovery, disposeDevice and detach tear these links down.
 */
package app.brarolor

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import app.connection.ui.CallbackLambda
import app.connection.ui.InputDialog
import app.tasks.SwitchRunnable
import servicetypes.ServiceMatcher
import discoverers.DiscoveryHandler
import app.discovery.NsdDiscoverer
import app.firetv.FireTvRemote
import dialogs.DialogBuilder
import app.samsung.remote.SamsungTvConnection
import com.bravovik.SkyDERemote.App
import textutils.TextFormatUtils
import util.AppExecutor
import devices.DeviceEntry
import devices.DeviceListener
import discovery.DeviceRegistry
import discovery.ServiceFilterConfig
import filters.ParcelWriter
import callbacks.AdConfig
import services.DeviceFilter
import services.NamedService
import services.UpnpService
import services.WebOsService
import command.HttpRequest
import command.StatusMessage
import servicedata.WebOsRecord
import app.main.BaseRemoteActivity
import ui.dialog.BaseDialogView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExternalVolumeListener : DeviceListener {

    companion object {
        /**
         * Static, so the shared registry can be stopped without a listener instance; the isRunning
         * check makes a second call do nothing, and any exception is only printed.
         */
        @JvmStatic
        fun stopDiscovery() {
            try {
                val manager = DeviceRegistry.getInstance()
                if (manager.isRunning) {
                    manager.isRunning = false
                    for (discoverer in manager.discoverers) {
                        discoverer.stop()
                    }
                    val multicastLock = manager.multicastLock
                    // Released only when held, because releasing a multicast lock that is not held
                    // throws.
                    if (multicastLock.isHeld) {
                        multicastLock.release()
                    }
                }
            } catch (e: Exception) {
                println(e.localizedMessage)
            }
        }
    }

    /**
     * Set by the owner; while it is null, state updates are dropped and launchJob starts nothing.
     */
    var presenter: DeviceConnectionController? = null
    var hasSavedDevice = false

    /**
     * Guards onDeviceConnected so the token save and ConnectedState happen once until reset clears
     * it.
     */
    var subscribed = false

    override fun onDeviceDiscovered(device: DeviceEntry) {}

    override fun onDeviceConnected(device: DeviceEntry) {
        launchJob()
        if (subscribed) return
        subscribed = true

        // Save webos key
        device.services.values.forEach { service ->
            if (service is WebOsService) {
                // The token saved here is what subscribeServices writes back into the record on a
                // later initManager.
                val record = service.sessionListener as WebOsRecord
                val key = record.token
                App.prefs().putString("last_external_volume_webos_token", key)
            }
        }
        presenter?.updateState(ConnectedState(device))
    }

    override fun onDeviceDisconnected(device: DeviceEntry) {
        launchJob()
        val presenter = presenter ?: return
        val host = presenter.host
        // Without a host there is no activity to load the localized string from, so a fixed
        // English message is used.
        val errorMsg = if (host != null) {
            (host as SmartOnlineContainerActivity).getString(R.string.err_disconnected)
        } else {
            "Error: Disconnected"
        }
        presenter.updateState(FailedState(Exception(errorMsg)))
    }

    override fun onDeviceError(device: DeviceEntry, error: StatusMessage) {
        launchJob()
        presenter?.updateState(FailedState(error))
    }

    override fun onPairingRequired(device: DeviceEntry, service: DeviceFilter, pairingType: Int) {
        // If the presenter, host, scope or container is null, no dialog is shown and the pairing
        // request is dropped.
        val presenter = presenter ?: return
        val host = presenter.host ?: return
        val activity = host as SmartOnlineContainerActivity
        val scope = presenter.getScope() ?: return
        val container: ConstraintLayout =
            presenter.host?.let { (it as BaseRemoteActivity).binding.containerLayout } ?: return

        // Type 2 shows a message-only dialog with a pairing icon; any other type besides 3 shows
        // nothing.
        val dialog: BaseDialogView? = when (pairingType) {
            // The user types the code shown on the TV
            3 -> {
                val action = ActionLambda(scope, service, device, 0)
                val cancelAction = PairingCancelCallback(0, scope, service)
                val inputDialog = InputDialog(activity)
                val binding = inputDialog.binding
                TextFormatUtils.setFormattedText(binding.titleTV, R.string.external_volume_samsung)
                binding.subtitleTV.setText(R.string.samsung_tv_touch_pair)
                binding.inputET.hint = activity.getString(R.string.samsung_tv_pairing_pin)
                inputDialog.dismissOnTap = true
                // The positive button passes the dialog and the typed PIN to ActionLambda; the
                // negative button runs PairingCancelCallback for the same service.
                inputDialog.userOnPositiveBtnClick = { d, pin -> action(d, pin) }
                inputDialog.userOnNegativeBtnClick = cancelAction
                inputDialog
            }

            2 -> {
                DialogBuilder.create(
                    context = activity,
                    message = R.string.external_volume_verify_lg,
                    iconId = R.drawable.icon_tv_pairing
                )
            }
            else -> null
        }
        dialog?.let {
            // The tag marks the dialog as belonging to this feature.
            it.tag = "external_volume_dialog"
            it.show(container, lockOtherViews = true)
        }
    }

    /**
     * Each call starts a new coroutine, so a burst of events can queue several runs of
     * externalVolumeBlock on the main dispatcher.
     */
    fun launchJob() {
        presenter?.getScope()?.launch(Dispatchers.Main) {
            externalVolumeBlock(this@ExternalVolumeListener)
        }
    }

    fun subscribeServices(manager: DeviceRegistry, device: DeviceEntry) {
        // A device lacking either volume capability is skipped entirely, and the callback is never
        // invoked for it.
        if (!device.hasCapabilities("VolumeControl.UpDown", "VolumeControl.Mute.Set")) return

        // The callback receives the device, or null once all of its services have been removed.
        val callback = CallbackLambda(this, 1)

        device.services.values.forEach { service ->
            when (service) {
                is UpnpService -> {
                    // Only a device whose sole service is this one takes the HTTP query path;
                    // otherwise this service is passed over.
                    if (device.services.values.size != 1) return@forEach
                    // Ask the device for its info before reporting it
                    val container = DeviceCheck(0, callback, device)
                    val responseHandler = AdConfig(container, 28)
                    val url = service.buildRequestUrl("query", "device-info")
                    val request = HttpRequest(service, url, null, responseHandler)
                    request.httpMethod = "GET"
                    request.send()
                    // Returns from subscribeServices, so the callback below is not called here;
                    // reporting is left to the response handler built around the DeviceCheck that
                    // holds callback.
                    return
                }

                is FireTvRemote -> {
                    // When the inner service has a uniqueId, both the service and the device take
                    // it as their id.
                    val deviceId = service.service.uniqueId
                    if (deviceId != null) {
                        service.service.id = deviceId
                        device.id = deviceId
                    }
                }

                is WebOsService -> {
                    service.friendlyName = 3
                    val webOsListener = service.sessionListener
                    val record = webOsListener as WebOsRecord
                    val savedKey =
                        App.prefs().getString("last_external_volume_webos_token", null)
                    // Restores the token saved by onDeviceConnected; a missing preference sets the
                    // record's token to null before update.
                    record.token = savedKey
                    record.update()
                }

                is NamedService -> {
                    // Lowercasing makes the match case-insensitive; a null manufacturer keeps the
                    // service.
                    val manufacturer = service.service.manufacturer?.lowercase() ?: return@forEach
                    if (manufacturer.startsWith("lg ") || manufacturer.contains("samsung")) {
                        device.removeServiceWithId(service.getServiceId())
                    }
                }

                is SamsungTvConnection -> {
                    val manufacturer = service.service.manufacturer
                    // A null manufacturer neither removes the service nor sets the session host.
                    if (manufacturer != null) {
                        // A matching manufacturer gets the presenter as session host; any other is
                        // removed from the device.
                        if (!manufacturer.lowercase().contains("samsung")) {
                            device.removeServiceWithId(service.getServiceId())
                        } else {
                            service.session.host = presenter
                        }
                    }
                }
            }
        }
        println("Device services count: ${device.services.values.size}")
        // An empty service map after pruning becomes null, which tells the callback that no usable
        // device remains.
        callback.invoke(if (device.services.values.isEmpty()) null else device)
    }

    fun disposeDevice(device: DeviceEntry) {
        // This listener is removed first, so it is no longer registered when the services are
        // disposed and the device disconnects.
        device.listeners.remove(this)
        device.services.values.forEach { it.dispose() }
        device.disconnect()
    }

    fun initManager(context: Context) {
        // Each call replaces the singleton under the class lock, so getInstance below returns the
        // newly built registry.
        synchronized(DeviceRegistry::class.java) {
            DeviceRegistry.instance = DeviceRegistry(context)
        }
        val manager = DeviceRegistry.getInstance()
        manager.registerDiscoverer(ServiceMatcher(8), DiscoveryHandler(2))
        manager.registerDiscoverer(ServiceMatcher(0), DiscoveryHandler(0))
        manager.registerDiscoverer(ServiceMatcher(7), DiscoveryHandler(2))
        manager.registerDiscoverer(ServiceMatcher(1), DiscoveryHandler(1))
        manager.registerDiscoverer(ServiceMatcher(5), DiscoveryHandler(2))
        manager.registerDiscoverer(ServiceMatcher(2), DiscoveryHandler(2))
        manager.scanMode = 3
        val capabilities = arrayOf("VolumeControl.UpDown", "VolumeControl.Mute.Set")
        val filterConfig = ServiceFilterConfig()
        filterConfig.capabilities = ArrayList()
        for (capability in capabilities) {
            filterConfig.capabilities.add(capability)
        }
        // The filter admits only devices with both volume capabilities, the same pair
        // subscribeServices checks for each device.
        manager.filter = ParcelWriter.createFilter(filterConfig)
        val devices = manager.allDevices
        // Existing entries are removed through removeDevice before the map is cleared; then only
        // connectable discovered devices are registered back under their device key.
        for (device in devices.values) {
            manager.removeDevice(device)
        }
        devices.clear()
        for (device in manager.discoveredDevices.values) {
            if (manager.isConnectable(device)) {
                devices[DeviceRegistry.getDeviceKey(device)] = device
                manager.registerDevice(device)
            }
        }

        (ArrayList(manager.discoverers)
            .firstOrNull { it is NsdDiscoverer } as? NsdDiscoverer)?.presenter = presenter

        // Each registered device passes through subscribeServices before this listener joins the
        // registry's listeners.
        for (device in manager.allDevices.values) {
            subscribeServices(manager, device)
        }
        manager.listeners.add(this)
        // A discovery that can't start (no Wi-Fi) reaches the volume controller as its failed state.
        manager.discoveryObservers.add(devicestate.DiscoveryObserver { presenter?.updateState(it) })
        // Discovery starts only if it is not already running; the multicast lock acquired here is
        // the one stopDiscovery releases, and the scan runs off the main thread.
        if (!manager.isRunning && manager.discoverers != null) {
            manager.isRunning = true
            manager.multicastLock.acquire()
            AppExecutor.runInBackground(SwitchRunnable(manager, 10))
        }
    }

    fun reset() {
        // Clearing subscribed lets the next onDeviceConnected save the token and report
        // ConnectedState again.
        subscribed = false
    }

    /** Stops listening to [device]. */
    fun detach(device: DeviceEntry) {
        device.listeners.remove(this)
    }
}
