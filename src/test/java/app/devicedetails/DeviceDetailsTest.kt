/*
 * Tests the device details bottom sheet and the link loader against two local servers. SkyBoxUpnp
 * answers discovery at the address in DiscoveryManager.TARGET_PREF, and SkyBoxInfo answers
 * information requests on the port in sky_info_port. openSheet fakes a Wi-Fi network and lets
 * SearchActivityNew list the box. It taps the row and then the address in the dialog that follows,
 * and returns the sheet added to the activity's root. tearDown stops the searcher and discovery,
 * waits until searching has ended, and only then closes both servers.
 */
package app.devicedetails

import testutil.await
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.MotionEvent
import app.databinding.BottomDeviceDetailsDialogBinding
import app.discovery.DeviceSearcher
import util.DeviceUtil
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.search.SearchActivityNew
import devicediscovery.loadDeviceLinks
import discovery.DiscoveryManager
import kotlinx.coroutines.runBlocking
import links.DirectLink
import links.ProxiedLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import skybox.SkyBoxInfo
import skybox.SkyBoxUpnp

@RunWith(RobolectricTestRunner::class)
class DeviceDetailsTest {
    private lateinit var upnp: SkyBoxUpnp
    private lateinit var info: SkyBoxInfo
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Activities opened by openSheet; tearDown pauses, stops and destroys each one.
     */
    private val started = ArrayList<org.robolectric.android.controller.ActivityController<SearchActivityNew>>()

    @Before
    fun setUp() {
        upnp = SkyBoxUpnp(0, "Living Room", "Living Room (Sky Q ES130)", "00:11:22:33:44:55")
        info = SkyBoxInfo()
        // Discovery is pointed at loopback on the port the UPnP server reports.
        App.prefs().putString(DiscoveryManager.TARGET_PREF, "127.0.0.1:${upnp.ssdpPort()}")
        // Makes the link loader ask this server for box information.
        App.prefs().putString("sky_info_port", info.port.toString())
    }

    @After
    fun tearDown() {
        started.forEach { it.pause().stop().destroy() }
        DeviceSearcher.instance.stop(true)
        App.discoveryManager.stopSearch(true)
        // Searching may end some time after stopSearch, so the test waits for isSearching to drop
        // before closing the servers.
        await("search stopped") { !App.discoveryManager.isSearching }
        upnp.close(); info.close()
    }

    /** The search finds the stand-in box; its dialog's address opens the sheet. */
    private fun openSheet(): BottomDeviceDetailsDialogView {
        // Wi-Fi transport and an SSID are set, so the search sees a Wi-Fi connection.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
            .setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home") })
        val activity = Robolectric.buildActivity(SearchActivityNew::class.java).setup().also { started.add(it) }.get()
        val list = activity.binding.availableRV
        // The first row appears only after the search finds the box, so the test waits on the
        // RecyclerView.
        await("box listed") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val root = activity.binding.root
        (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<alert.AlertDialogView>().last()
            .alertBinding.messageTV.performClick()
        await("sheet shown") { (0 until root.childCount).any { root.getChildAt(it) is BottomDeviceDetailsDialogView } }
        // single() fails if more than one sheet was added.
        return (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<BottomDeviceDetailsDialogView>().single()
    }

    private fun titles(sheet: BottomDeviceDetailsDialogView) = sheet.componentsAdapter!!.manager.groups.map { it.title }

    @Test
    fun theSheetSlidesInWithTheBoxsGroupsAndUpdatesWhenTheBoxIsFoundAgain() {
        val sheet = openSheet()
        // The sheet's height grows to NORMAL_HEIGHT, which is 93% of the screen height truncated
        // to an int; a 1000 px screen would give 930.
        await("slid in") { sheet.height == sheet.NORMAL_HEIGHT }
        assertEquals((DeviceUtil.getScreenHeight() * 0.93).toInt(), sheet.NORMAL_HEIGHT)
        await("groups") { titles(sheet).size == 3 }
        // The box's information goes first; the search finding 127.0.0.1 again adds its group.
        assertEquals(listOf("Box information", "Living Room", "Found on the network"), titles(sheet))
        // The info server records raw request lines, and the first must be the GET for system
        // information.
        assertEquals("GET /as/system/information HTTP/1.1", info.requests.first())
    }

    @Test
    fun boxInformationBecomesNamedLinksAndABadReplyGivesNoList() {
        // loadDeviceLinks turns the reply into DirectLink entries, which hold a URL, and
        // ProxiedLink entries, which keep the reply's key and value under a display name. For
        // example, serialNumber appears as Serial Number.
        val links = runBlocking { loadDeviceLinks(ContactableDevice("Sky Q", "127.0.0.1")) }!!
        val direct = links.filterIsInstance<DirectLink>().associate { it.name to it.link }
        val proxied = links.filterIsInstance<ProxiedLink>().associate { it.name to (it.key to it.value) }
        assertEquals(mapOf("Support Url" to "https://www.sky.de/hilfe"), direct)
        assertEquals("serialNumber" to "0123456789", proxied["Serial Number"])
        assertEquals("MACAddress" to "00:11:22:33:44:55", proxied["MACAddress"])
        assertEquals("hdrCapable" to "true", proxied["Hdr Capable"])
        // When the server does not answer properly, loadDeviceLinks returns null rather than an
        // empty list; use{} closes that server afterwards.
        SkyBoxInfo(answer = false).use {
            App.prefs().putString("sky_info_port", it.port.toString())
            assertNull(runBlocking { loadDeviceLinks(ContactableDevice("Sky Q", "127.0.0.1")) })
        }
    }

    @Test
    fun aDragBelow55PercentClosesTheSheetAndStopsTheSearcher() {
        val sheet = openSheet()
        // Also waits for DeviceSearcher to run, so the later check that it stopped means
        // something.
        await("slid in") { sheet.height == sheet.NORMAL_HEIGHT && DeviceSearcher.instance.isRunning }
        val handle = (sheet.binding as BottomDeviceDetailsDialogBinding).dragHandle
        val screen = DeviceUtil.getScreenHeight().toFloat()
        // Only an ACTION_UP is sent, and the sheet judges it by its y. At 40% of the screen height
        // the sheet stays at NORMAL_HEIGHT; at 60%, past 55%, it removes itself.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, screen * 0.4f, 0))
        assertEquals(sheet.NORMAL_HEIGHT, sheet.layoutParams.height)
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, screen * 0.6f, 0))
        assertNull(sheet.parent)
        // Closing the sheet also stops the searcher and clears its listener.
        assertFalse(DeviceSearcher.instance.isRunning)
        assertNull(DeviceSearcher.instance.listener)
    }

    /** The list's rows under a group title once it is tapped open. */
    private fun rows(sheet: BottomDeviceDetailsDialogView, group: String): List<android.widget.TextView> {
        val rv = (sheet.binding as BottomDeviceDetailsDialogBinding).deviceComponentsRv
        // Every child is cast to TextView, so this helper assumes rows are plain TextViews.
        fun shown() = (0 until rv.childCount).map { rv.getChildAt(it) as android.widget.TextView }
        shown().first { it.text == group }.performClick()
        await("rows") { rv.measure(0, 0); rv.layout(0, 0, 1000, 4000); shown().size > 3 }
        return shown()
    }

    @Test
    fun anInfoRowShowsItsTooltipUntilTappedAgainAndALinkRowReportsItsLink() {
        val sheet = openSheet()
        await("groups") { titles(sheet).size == 3 }
        val links = ArrayList<String>()
        // Replaces the callback but keeps the old one's scope, so only onLinkSelected is captured
        // here.
        sheet.callback = object : ScopeCallback(sheet.callback!!.scope) { override fun onLinkSelected(link: String) { links.add(link) } }
        val rows = rows(sheet, "Box information")
        rows.first { it.text.startsWith("Serial Number") }.performClick()
        // The balloon is read from stateHelper after the first tap, and the same instance is
        // checked for closing.
        val balloon = sheet.stateHelper.balloon!!
        await("tooltip shown") { balloon.isShowing }
        assertEquals("Unique serial number of the device.", balloon.textView!!.text.toString())
        // A second tap on the same row hides the tooltip.
        rows.first { it.text.startsWith("Serial Number") }.performClick()
        await("tooltip closed") { !balloon.isShowing }
        // A link row hands its URL to onLinkSelected.
        rows.first { it.text.startsWith("Support Url") }.performClick()
        assertEquals(listOf("https://www.sky.de/hilfe"), links)
    }

    @Test
    fun theCloseButtonClosesTheSheet() {
        val sheet = openSheet()
        await("slid in") { sheet.height == sheet.NORMAL_HEIGHT }
        (sheet.binding as BottomDeviceDetailsDialogBinding).headerButton.performClick()
        await("closed") { sheet.parent == null }
    }

    @Test
    fun theHoldButtonsAvatarChooserSavesThePickAndTheActionsIconSelectsTheSavedDevice() {
        // This test needs no search: the sheet is built directly on a themed plain activity for a
        // saved device.
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.bravovik.SkyDERemote.R.style.AppTheme)
        val root = androidx.constraintlayout.widget.ConstraintLayout(activity).also { activity.setContentView(it) }
        val selected = ArrayList<Any>()
        val box = com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice(name = "Box", ip = "127.0.0.1")
        val sheet = BottomDeviceDetailsDialogView(activity).apply {
            callback = object : ScopeCallback(kotlinx.coroutines.MainScope()) {
                override fun onDeviceSelected(view: BottomDeviceDetailsDialogView, device: com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice) { selected.add(device) }
            }
            device = box
        }
        sheet.show(root, false)
        shadowOf(Looper.getMainLooper()).idle()
        // Sends a down and then an up through dispatchTouchEvent, so each button's touch handler
        // runs as it would for a finger.
        fun tap(v: android.view.View) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { v.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 0f, 0f, 0)) }
        tap((sheet.binding as BottomDeviceDetailsDialogBinding).holdButton)
        // holdButton opens a ChoiceController on the same root.
        await("avatar chooser") { (0 until root.childCount).any { root.getChildAt(it) is app.ui.input.ChoiceController } }
        val chooser = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<app.ui.input.ChoiceController>().single()
        // The nickname is set before picking, so the save that the pick triggers carries it.
        chooser.binding.nicknameTv.text = "Bedroom"
        val grid = chooser.findViewById<androidx.recyclerview.widget.RecyclerView>(com.bravovik.SkyDERemote.R.id.choiceRV)
        await("avatars shown") { grid.findViewHolderForAdapterPosition(1) != null }
        // Picking position 1 must save the device with nickname Bedroom and avatar name bedroom in
        // DeviceRepository.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await("saved") { repository.DeviceRepository.devices.any { it.ip == "127.0.0.1" && it.nickname == "Bedroom" && it.avatarName == "bedroom" } }
        tap((sheet.binding as BottomDeviceDetailsDialogBinding).actionsIcon)
        // actionsIcon reports the sheet's device, the very instance set above, to
        // onDeviceSelected.
        assertEquals(listOf<Any>(box), selected)
    }
}
