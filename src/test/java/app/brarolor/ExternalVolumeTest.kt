package app.brarolor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.nsd.NsdManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.scan.ui.handleCloseButton
import app.scan.ui.showPairingDialog
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import device.DeviceRecord
import discovery.DeviceRegistry
import lantv.LanTvStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testutil.await
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ExternalVolumeTest {


    /**
     * Sets the Wi-Fi NetworkInfo the app reads: connected gives CONNECTED for both the state and
     * the detailed state, otherwise DISCONNECTED for both.
     */
    private fun wifi(connected: Boolean) {
        val cm = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detailed = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state))
    }

    /** The volume controller of the remote screen, as ActivityRestartLambda finds it. */
    private fun controller() = DeviceConnectionController(0).apply {
        // The host activity is built without going through its lifecycle.
        host = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java).get()
    }

    @Test
    fun discoveryStartsOnWifiAndStops() {
        wifi(true)
        val controller = controller()
        // Invoking the lambda is what starts discovery for the controller.
        ActivityRestartLambda(controller, 0).invoke()
        val manager = DeviceRegistry.getInstance()
        // The controller's session must be registered with the shared registry to hear about found
        // devices.
        assertTrue(controller.session in manager.listeners)
        await("providers started") {
            // Providers start asynchronously, so the test waits until exactly kinds 0, 2 and 3
            // exist and all of them report started.
            manager.discoveryProviders.map { it.kind }.toSet() == setOf(0, 2, 3) && manager.discoveryProviders.all { it.started }
        }
        // Discovery keeps the multicast lock held while it runs.
        assertTrue(manager.isRunning && manager.multicastLock.isHeld)
        // The app's NSD discoverer (kind 3) searches the Fire TVs' DNS-SD type.
        val nsd = shadowOf((controller.host as SmartOnlineContainerActivity).getSystemService(NsdManager::class.java))
        await("NSD searching") { nsd.getDiscoveryListeners("_amzn-wplay._tcp.")?.size == 1 }

        // Stopping must undo everything: the registry stops, the lock is released, the providers
        // stop and the NSD listener is removed.
        ExternalVolumeListener.stopDiscovery()
        assertFalse(manager.isRunning || manager.multicastLock.isHeld)
        assertTrue(manager.discoveryProviders.none { it.started })
        assertTrue(nsd.getDiscoveryListeners("_amzn-wplay._tcp.").isNullOrEmpty())
    }

    @Test
    fun withoutWifiDiscoveryFailsWithNoWifiConnection() {
        wifi(false)
        val controller = controller()
        ActivityRestartLambda(controller, 0).invoke()
        // Failure is reported asynchronously, hence the await before the error is read.
        await("failed") { controller.state is FailedState }
        assertEquals("No wifi connection", (controller.state as FailedState).error?.message)
        // No provider may start without Wi-Fi.
        assertTrue(DeviceRegistry.getInstance().discoveryProviders.none { it.started })
        // Stops the shared registry so the next test starts clean.
        ExternalVolumeListener.stopDiscovery()
    }

    @Test
    fun aFoundFireTvOrSamsungTvGetsItsOwnService() {
        // A fresh registry, not the shared instance, keeps this test apart from the discovery
        // tests.
        val manager = DeviceRegistry(App.instance)
        manager.reportDevice(DeviceRecord().apply { setIp("127.0.0.1"); id = "FireTV"; displayName = "Fire TV" })
        manager.reportDevice(DeviceRecord().apply { setIp("127.0.0.3"); id = "Samsung"; displayName = "Samsung" })
        val services = manager.allDevices.values.flatMap { it.services.values }
        assertTrue(services.any { it is app.firetv.FireTvRemote })
        assertTrue(services.any { it is app.samsung.remote.SamsungTvConnection })
        // Reporting the Samsung TV also records its address as CurrentDevice's.
        assertEquals("127.0.0.3", app.samsung.remote.CurrentDevice.address)
    }

    @Test
    fun aFoundTvReachesTheScanListAndTheSavedOneIsConnected() {
        // These prefs match the LanTvStandIn's name and address, which makes the found TV the
        // saved one.
        App.prefs().putString("last_external_volume_device_name", "Living room")
        App.prefs().putString("last_external_volume_device_address", "127.0.0.1")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.bravovik.SkyDERemote.R.style.AppTheme)
        val root = ConstraintLayout(activity).also { activity.setContentView(it) }
        val controller = DeviceConnectionController(0)
        controller.view.host = root
        root.showPairingDialog(controller.view) { }
        controller.state = DiscoverState
        val tv = LanTvStandIn("Living room")
        val registry = DeviceRegistry(App.instance)
        // The record's port is the LanTvStandIn's, so the device-info query reaches it on
        // 127.0.0.1.
        registry.reportDevice(DeviceRecord().apply { setIp("127.0.0.1"); port = tv.port; displayName = "Living room" })
        val device = registry.allDevices.values.single()

        // The TV answers its device-info query: CallbackLambda 1 lists it and, as it is the saved
        // TV, resolves its row; CallbackLambda 2 then connects it (ConnectingState).
        (controller.session as ExternalVolumeListener).subscribeServices(registry, device)
        await("listed") { controller.view.devicesAdapter.items == listOf(device) }
        // Row 0 is selected because the saved TV's row was resolved.
        assertEquals(0, controller.view.devicesAdapter.selectedPosition)
        await("connected") { controller.state == ConnectedState(device) }
        // Shuts the LanTvStandIn down so it does not outlive the test.
        tv.close()
    }

    @Test
    fun aTvThatConnectsClosesTheScanDialog() {
        val controller = controller()
        val root = ConstraintLayout(controller.host as SmartOnlineContainerActivity)
        controller.view.host = root
        root.showPairingDialog(controller.view) { handleCloseButton(it, 0) }
        val tv = LanTvStandIn("Den-TV")
        // The new registry is installed as the shared instance, so the discovery started by
        // updateState finds this TV.
        DeviceRegistry(App.instance).also { DeviceRegistry.instance = it }
            .reportDevice(DeviceRecord().apply { setIp("127.0.0.1"); port = tv.port; displayName = "Den-TV" })
        controller.updateState(DiscoverState)
        // A null scan dialog means the connection closed it.
        await("scan dialog closed") { controller.view.getScanDialog() == null }
        assertTrue(controller.state is ConnectedState)
        tv.close()
    }
}
