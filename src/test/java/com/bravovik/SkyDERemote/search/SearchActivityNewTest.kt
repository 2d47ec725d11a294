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
import com.bumptech.glide.f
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
        App.prefs().putString(DiscoveryManager.TARGET_PREF, "127.0.0.1:${box.ssdpPort()}")
    }

    private val started = ArrayList<ActivityController<SearchActivityNew>>()

    @After
    fun tearDown() {
        started.forEach { it.pause().stop().destroy() }
        await("search stopped") { !f.t().isSearching }
        box.close()
    }

    private fun wifi(ssid: String?) {
        val caps = ShadowNetworkCapabilities.newInstance()
        if (ssid != null) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid ?: WifiManager.UNKNOWN_SSID)
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    private fun networkChanged() = shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }

    private fun start(): SearchActivityNew =
        Robolectric.buildActivity(SearchActivityNew::class.java).setup().also { started.add(it) }.get()

    private fun names(a: SearchActivityNew) = a.availableDevicesListAdapter.items.map { it.name }

    private fun hold(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    @Test
    fun withoutWifiTheNoWifiDialogShowsAndWithWifiDiscoveryStarts() {
        wifi(null)
        val a = start()
        await("no-Wi-Fi dialog") { a.findNoWifiDialog() != null }
        assertTrue(f.t().isSearching.not())
        wifi("Home")
        networkChanged()
        await("discovery") { f.t().isSearching }
        await("dialog closed") { a.findNoWifiDialog() == null }
        assertTrue(a.binding.loadingIndicator.alpha > 0f)
    }

    @Test
    fun foundBoxesAreNamedFromTheirHeaderOrModelAndASecondAnswerUpdatesTheRow() {
        wifi("Home")
        val a = start()
        await("box listed") { names(a) == listOf("Living Room") }
        assertEquals("127.0.0.1", a.availableDevicesListAdapter.items[0].ip)
        assertEquals(listOf("00:11:22:33:44:55"), a.availableDevicesListAdapter.items[0].macs)
        box.name = null
        hold(a.binding.scrollTouchView)
        await("row updated") { names(a) == listOf("Sky Q 1TB Box") }

        // A header that is not Base64 leaves the name to the description's title.
        box.name = "Den TV"
        box.plainName = true
        box.title = "Den (Sky Q ES240)"
        hold(a.binding.scrollTouchView)
        await("row named from the title") { names(a) == listOf("Sky Q 2TB Box") }
    }

    @Test
    fun savedDevicesShowWithTheirTextOrHide() {
        wifi("Home")
        val a = start()
        assertEquals(View.GONE, a.binding.myDevicesRV.visibility)
        assertEquals(app.getString(R.string.search_empty_none), a.binding.emptyText.text.toString())
        DeviceRepository.addDevice(SavedContactableDevice(name = "Bedroom", ip = "127.0.0.1"))
        a.updateMyDevicesVisibility()
        assertEquals(View.VISIBLE, a.binding.myDevicesRV.visibility)
        assertEquals(View.VISIBLE, a.binding.myDevicesTv.visibility)
        assertEquals(app.getString(R.string.search_empty_saved), a.binding.emptyText.text.toString())
    }

    @Test
    fun aNetworkChangeClearsTheListAndChecksWifiAgain() {
        wifi("Home")
        val a = start()
        await("box listed") { names(a).isNotEmpty() }
        f.t().stopSearch(true)
        wifi(null)
        networkChanged()
        await("list cleared, no-Wi-Fi dialog") { names(a).isEmpty() && a.findNoWifiDialog() != null }
    }

    @Test
    fun manualEntryAndNoDevicesHelpOpenTheirScreensAndADiscoveryErrorShowsItsToast() {
        App.prefs().putString(DiscoveryManager.TARGET_PREF, "127.0.0.1:0")
        wifi("Home")
        val a = start()
        await("error toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.search_error) }
        a.binding.manualDeviceContainerView.performClick()
        assertEquals(ManualConnectionActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        hold(a.binding.noDevicesTouchView)
        assertEquals(NoDevicesInfoActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSearchAsksForItsBannerWhileAdsAreShown() {
        val config = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(mapOf("banner_search" to "unit-s"))
        banners.BannerHolder.requested.clear()
        try {
            wifi("Home")
            start()
            await("banner asked for") { banners.BannerHolder.requested == listOf("unit-s") }
        } finally {
            config.setDefaultsAsync(mapOf("banner_search" to ""))
        }
    }

    private fun row(list: androidx.recyclerview.widget.RecyclerView): View {
        await("row laid out") { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private inline fun <reified T : View> shown(a: SearchActivityNew): T? =
        (0 until a.binding.root.childCount).map { a.binding.root.getChildAt(it) }.filterIsInstance<T>().lastOrNull()

    @Test
    fun aPickedBoxOpensItsDialogAndConnectOpensTheConnectionScreenWithIt() {
        wifi("Home")
        val a = start()
        await("box listed") { names(a) == listOf("Living Room") }
        row(a.binding.availableRV).performClick()
        val dialog = shown<alert.AlertDialogView>(a)!!
        assertEquals("Living Room", dialog.alertBinding.titleTV.text.toString())
        dialog.alertBinding.positiveBtn.performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(ConnectionActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("is_device_discovered", false))
        assertEquals("127.0.0.1", session.Connection.device!!.ip)
    }

    @Test
    fun aSavedDevicesIconOpensTheAvatarChooserWithItsAvatarSelected() {
        wifi("Home")
        DeviceRepository.addDevice(SavedContactableDevice(name = "Bedroom", ip = "127.0.0.2").apply { avatarName = "bedroom" })
        val a = start()
        row(a.binding.myDevicesRV).performClick()
        shown<alert.AlertDialogView>(a)!!.alertBinding.iconIV.performClick()
        await("avatar chooser") { shown<ChoiceController>(a) != null }
        val chooser = shown<ChoiceController>(a)!!
        assertEquals(listOf("living_room", "bedroom", "kitchen"), chooser.adapter.items.map { it.name })
        assertEquals(1, chooser.adapter.selectedIndex)
        assertEquals("Bedroom", chooser.binding.nicknameTv.text.toString())
    }

    @Test
    fun aSavedDeviceFoundAtANewAddressByItsMacIsSavedThere() {
        wifi("Home")
        DeviceRepository.addDevice(SavedContactableDevice(name = "Lounge", ip = "127.0.0.9", macs = listOf("00:11:22:33:44:55")))
        val a = start()
        await("saved device moved") { DeviceRepository.devices.singleOrNull()?.ip == "127.0.0.1" }
        await("its row shows the new address") {
            (row(a.binding.myDevicesRV).findViewById<TextView>(R.id.deviceIp)).text == "127.0.0.1"
        }
    }
}
