/*
 * Exercises SearchActivityNew against a SkyBoxUpnp box answering on the loopback address, with
 * Wi-Fi faked through Robolectric's connectivity and Wi-Fi shadows. Each test points
 * DiscoveryManager at the box through TARGET_PREF and starts the activity through start, so that
 * tearDown can end it. Discovery results arrive on other threads, so the tests wait for them with
 * await. Covered: the no-Wi-Fi dialog, naming of found boxes, saved devices, network changes, the
 * error toast, the banner request, and the dialogs opened from a row.
 */
package com.bravovik.SkyDERemote.search

import testutil.await
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import com.bravovik.SkyDERemote.manualconnection.ManualConnectionActivity
import com.bravovik.SkyDERemote.connect.ConnectionActivity
import app.ui.input.ChoiceController
import discovery.DiscoveryManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import repository.DeviceRepository
import skybox.SkyBoxUpnp

@RunWith(RobolectricTestRunner::class)
class SearchActivityNewTest {
    private lateinit var box: SkyBoxUpnp
    private val app get() = RuntimeEnvironment.getApplication()
    private val cm get() = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Before
    fun setUp() {
        box = SkyBoxUpnp(0, "Living Room", "Living Room (Sky Q ES130)", "00:11:22:33:44:55")
        // Discovery reads its target from this pref as host:port, here the box's own SSDP port on
        // 127.0.0.1.
        App.prefs().putString(DiscoveryManager.TARGET_PREF, "127.0.0.1:${box.ssdpPort()}")
    }

    /**
     * Every activity a test started, so tearDown can take each one through pause, stop and
     * destroy.
     */
    private val started = ArrayList<ActivityController<SearchActivityNew>>()

    @After
    fun tearDown() {
        started.forEach { it.pause().stop().destroy() }
        // Waits for discovery to stop before closing the box, so no search still running reaches
        // into the next test.
        await("search stopped") { !App.discoveryManager.isSearching }
        box.close()
    }

    /**
     * A null ssid means no Wi-Fi: the capabilities lack the Wi-Fi transport and the connection is
     * named with the unknown-SSID marker.
     */
    private fun wifi(ssid: String?) {
        val caps = ShadowNetworkCapabilities.newInstance()
        if (ssid != null) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid ?: WifiManager.UNKNOWN_SSID)
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    /**
     * Reports the active network as lost to every registered callback; the activity answers by
     * checking Wi-Fi again.
     */
    private fun networkChanged() = shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }

    private fun start(): SearchActivityNew =
        Robolectric.buildActivity(SearchActivityNew::class.java).setup().also { started.add(it) }.get()

    /**
     * Names of the rows in the list of found boxes, in list order.
     */
    private fun names(activity: SearchActivityNew) = activity.availableDevicesListAdapter.items.map { it.name }

    private fun hold(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    @Test
    fun withoutWifiTheNoWifiDialogShowsAndWithWifiDiscoveryStarts() {
        wifi(null)
        val activity = start()
        await("no-Wi-Fi dialog") { activity.findNoWifiDialog() != null }
        // No discovery runs while the dialog is up.
        assertTrue(App.discoveryManager.isSearching.not())
        wifi("Home")
        networkChanged()
        await("discovery") { App.discoveryManager.isSearching }
        await("dialog closed") { activity.findNoWifiDialog() == null }
        // The loading indicator is visible once the search runs.
        assertTrue(activity.binding.loadingIndicator.alpha > 0f)
    }

    @Test
    fun foundBoxesAreNamedFromTheirHeaderOrModelAndASecondAnswerUpdatesTheRow() {
        wifi("Home")
        val activity = start()
        await("box listed") { names(activity) == listOf("Living Room") }
        assertEquals("127.0.0.1", activity.availableDevicesListAdapter.items[0].ip)
        assertEquals(listOf("00:11:22:33:44:55"), activity.availableDevicesListAdapter.items[0].macs)
        box.name = null
        // After this touch the box answers again, and the test waits for the row to take the new
        // name.
        hold(activity.binding.scrollTouchView)
        // With no name header, the row is named from the model in the box's description.
        await("row updated") { names(activity) == listOf("Sky Q 1TB Box") }

        // A header that is not Base64 leaves the name to the description's title.
        box.name = "Den TV"
        box.plainName = true
        box.title = "Den (Sky Q ES240)"
        hold(activity.binding.scrollTouchView)
        await("row named from the title") { names(activity) == listOf("Sky Q 2TB Box") }
    }

    @Test
    fun savedDevicesShowWithTheirTextOrHide() {
        wifi("Home")
        val activity = start()
        // An empty repository hides the saved list and shows the none text.
        assertEquals(View.GONE, activity.binding.myDevicesRV.visibility)
        assertEquals(app.getString(R.string.search_empty_none), activity.binding.emptyText.text.toString())
        DeviceRepository.addDevice(SavedContactableDevice(name = "Bedroom", ip = "127.0.0.1"))
        // Called directly so the visibility is evaluated again after the add.
        activity.updateMyDevicesVisibility()
        assertEquals(View.VISIBLE, activity.binding.myDevicesRV.visibility)
        assertEquals(View.VISIBLE, activity.binding.myDevicesTv.visibility)
        assertEquals(app.getString(R.string.search_empty_saved), activity.binding.emptyText.text.toString())
    }

    @Test
    fun aNetworkChangeClearsTheListAndChecksWifiAgain() {
        wifi("Home")
        val activity = start()
        await("box listed") { names(activity).isNotEmpty() }
        // Stops the running search first, so the change starts from an idle manager.
        App.discoveryManager.stopSearch(true)
        wifi(null)
        networkChanged()
        // Losing the network empties the found list and, with no Wi-Fi now, shows the dialog
        // again.
        await("list cleared, no-Wi-Fi dialog") { names(activity).isEmpty() && activity.findNoWifiDialog() != null }
    }

    @Test
    fun manualEntryAndNoDevicesHelpOpenTheirScreensAndADiscoveryErrorShowsItsToast() {
        // A target with port 0 makes the search end in the error toast awaited below.
        App.prefs().putString(DiscoveryManager.TARGET_PREF, "127.0.0.1:0")
        wifi("Home")
        val activity = start()
        await("error toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.search_error) }
        activity.binding.manualDeviceContainerView.performClick()
        assertEquals(ManualConnectionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        hold(activity.binding.noDevicesTouchView)
        assertEquals(NoDevicesInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSearchAsksForItsBannerWhileAdsAreShown() {
        val config = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(mapOf("banner_search" to "unit-s"))
        // Cleared so that only requests made by this test are compared.
        banners.BannerHolder.requested.clear()
        try {
            wifi("Home")
            start()
            await("banner asked for") { banners.BannerHolder.requested == listOf("unit-s") }
        } finally {
            // Restores the default value so the unit does not carry into later tests.
            config.setDefaultsAsync(mapOf("banner_search" to ""))
        }
    }

    private fun row(list: androidx.recyclerview.widget.RecyclerView): View {
        // Waits until the list has a view holder for position 0, since rows appear only after a
        // layout pass.
        await("row laid out") { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /**
     * The last child of type T on the activity's root, which is where the tests find dialogs and
     * choosers placed on top.
     */
    private inline fun <reified T : View> shown(activity: SearchActivityNew): T? =
        (0 until activity.binding.root.childCount).map { activity.binding.root.getChildAt(it) }.filterIsInstance<T>().lastOrNull()

    @Test
    fun aPickedBoxOpensItsDialogAndConnectOpensTheConnectionScreenWithIt() {
        wifi("Home")
        val activity = start()
        await("box listed") { names(activity) == listOf("Living Room") }
        row(activity.binding.availableRV).performClick()
        // Clicking a found row puts an alert on the root, titled with the box's name.
        val dialog = shown<alert.AlertDialogView>(activity)!!
        assertEquals("Living Room", dialog.alertBinding.titleTV.text.toString())
        dialog.alertBinding.positiveBtn.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ConnectionActivity::class.java.name, intent.component!!.className)
        // The connection screen is told the device came from discovery, and session.Connection
        // holds the picked box.
        assertTrue(intent.getBooleanExtra("is_device_discovered", false))
        assertEquals("127.0.0.1", session.Connection.device!!.ip)
    }

    @Test
    fun aSavedDevicesIconOpensTheAvatarChooserWithItsAvatarSelected() {
        wifi("Home")
        DeviceRepository.addDevice(SavedContactableDevice(name = "Bedroom", ip = "127.0.0.2").apply { avatarName = "bedroom" })
        val activity = start()
        row(activity.binding.myDevicesRV).performClick()
        shown<alert.AlertDialogView>(activity)!!.alertBinding.iconIV.performClick()
        await("avatar chooser") { shown<ChoiceController>(activity) != null }
        val chooser = shown<ChoiceController>(activity)!!
        // The chooser lists every avatar in its fixed order, with the saved device's avatar
        // preselected: bedroom at index 1.
        assertEquals(listOf("living_room", "bedroom", "kitchen"), chooser.adapter.items.map { it.name })
        assertEquals(1, chooser.adapter.selectedIndex)
        assertEquals("Bedroom", chooser.binding.nicknameTv.text.toString())
    }

    @Test
    fun aSavedDeviceFoundAtANewAddressByItsMacIsSavedThere() {
        wifi("Home")
        // Saved under an old address, with the same MAC the box reports.
        DeviceRepository.addDevice(SavedContactableDevice(name = "Lounge", ip = "127.0.0.9", macs = listOf("00:11:22:33:44:55")))
        val activity = start()
        // Matched by MAC, the one saved entry is moved to the box's current address; no second
        // entry is added.
        await("saved device moved") { DeviceRepository.devices.singleOrNull()?.ip == "127.0.0.1" }
        await("its row shows the new address") {
            (row(activity.binding.myDevicesRV).findViewById<TextView>(R.id.deviceIp)).text == "127.0.0.1"
        }
    }
}
