/*
 * Runs whole connection scenarios under Robolectric against local TCP boxes made by box().
 * PortCache and the sky_last_used_port pref steer which port the app dials. Each test opens
 * ConnectionActivity through open(), which sets session.Connection.device first and records every
 * status event from the view model. settle() then polls until the screen or the box reaches the
 * wanted state. PortCache, WakeOnLanPorts and prefs are shared statics, so each test swaps what it
 * needs and tearDown or the test itself restores it.
 */
package app.connection3

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.connection.state.ConnectionEvent
import app.connection.state.ConnectionFailed
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.connect.ConnectionActivity
import com.bravovik.SkyDERemote.manualconnection.ManualConnectionActivity
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
import ports.PortCache
import repository.DeviceRepository
import skybox.SkyBoxStandIn
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConnectionFlowTest {
    /**
     * Every box made by box() is kept here so tearDown closes it even when a test fails.
     */
    private val boxes = ArrayList<SkyBoxStandIn>()
    /**
     * Filled by the observer that open() attaches; settle() prints it on timeout and failures()
     * reads it.
     */
    private val events = ArrayList<ConnectionEvent>()
    /**
     * Captured when the test instance is created, before setUp clears the list, so tearDown can
     * put the process-wide ports back.
     */
    private val savedPorts = PortCache.ports.toList()

    @Before
    fun setUp() {
        // A port nothing listens on stands in for the default ports, so no test reaches a real service.
        PortCache.ports.clear()
        PortCache.ports.add(deadPort())
    }

    @After
    fun tearDown() {
        boxes.forEach { it.close() }
        PortCache.ports.clear()
        PortCache.ports.addAll(savedPorts)
    }

    /**
     * Binds a free port, reads its number and closes the socket at once, so nothing from this test
     * is left listening there.
     */
    private fun deadPort() = ServerSocket(0).use { it.localPort }

    /**
     * With answer = false the box still counts connections (see connections below) but gives no
     * reply, which the timeout and cancel tests rely on.
     */
    private fun box(answer: Boolean = true) = SkyBoxStandIn(answer).also { boxes.add(it) }

    /** Points the next connection at [port], as the app's pref sky_last_used_port does. */
    private fun usePort(port: Int) = App.prefs().putInt(port, "sky_last_used_port")

    /**
     * The device must be set before building, because setup() runs onCreate and the attempt may
     * start there. The observer is added after setup; LiveData hands it only the latest earlier
     * value.
     */
    private fun open(device: ContactableDevice, discovered: Boolean = true): ActivityController<ConnectionActivity> {
        session.Connection.device = device
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), ConnectionActivity::class.java)
            .putExtra("is_device_discovered", discovered)
        return Robolectric.buildActivity(ConnectionActivity::class.java, intent).setup().also {
            it.get().viewModel.statusLiveData.observeForever { e -> events.add(e) }
        }
    }

    /**
     * Alternates 50 ms of fake main-looper time with 50 ms of real sleep, so posted UI work and
     * the boxes' real socket threads both advance. Returns as soon as until() holds; after maxMs
     * of wall time it fails and lists the events seen.
     */
    private fun settle(maxMs: Long = 20_000, until: () -> Boolean) {
        val end = System.currentTimeMillis() + maxMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out; events: $events")
    }

    private fun text(activity: ConnectionActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Messages of every ConnectionFailed event so far, in arrival order.
     */
    private fun failures() = events.filterIsInstance<ConnectionFailed>().map { it.exception.message }

    @Test
    fun manualEntryConnectsToTheBoxSavesItAndSendsKeyFrames() {
        val sky = box()
        usePort(sky.port)
        val manual = Robolectric.buildActivity(ManualConnectionActivity::class.java).setup().get()
        // connectTo suspends, and runBlocking waits for it; it then starts ConnectionActivity
        // instead of connecting in place.
        runBlocking { manual.connectTo("127.0.0.1") }
        val next = shadowOf(manual).nextStartedActivity
        assertEquals(ConnectionActivity::class.java.name, next.component!!.className)
        // Rebuilds the started screen with the intent's discovered flag, defaulting to true if it
        // is absent.
        val activity = open(session.Connection.device!!, next.getBooleanExtra("is_device_discovered", true)).get()
        settle { text(activity, R.id.statusTV) == activity.getString(R.string.connected) }

        // Reaching connected must have saved the device with the port and connector that worked
        // and marked it last used. After reload() it must be the only device in DeviceRepository.
        val saved = App.lastDevice!!
        assertEquals("127.0.0.1", saved.ip)
        assertEquals(sky.port, saved.lastConnectedPort)
        assertEquals("SkyDEAdapter", saved.adapterName)
        assertEquals("SKY_Q", saved.lastConnectorName)
        assertEquals(saved.id, App.prefs().getString("last_used_device_id", null))
        assertTrue(App.prefs().getBoolean("connected_at_least_once", false))
        DeviceRepository.reload()
        assertEquals(listOf(saved.id), DeviceRepository.devices.map { it.id })

        // A key tag becomes a key-down and a key-up frame; an unknown tag sends nothing.
        val answers = ArrayList<Any?>()
        // Each send receives an answer through its callback; for the unknown tag the callback gets
        // null.
        runBlocking {
            App.lastAdapter!!.sendKey(activity, "navigation_up") { answers.add(it) }
            App.lastAdapter!!.sendKey(activity, "no_such_key") { answers.add(it) }
        }
        // Frames arrive on the box's own thread, so the test polls instead of asserting at once.
        settle(5_000) { sky.frames.size >= 2 }
        assertArrayEquals(byteArrayOf(4, 1, 0, 0, 0, 0, 225.toByte(), 0), sky.frames[0])
        // The two frames differ only in their second byte, 1 for the key-down and 0 for the
        // key-up.
        assertArrayEquals(byteArrayOf(4, 0, 0, 0, 0, 0, 225.toByte(), 0), sky.frames[1])
        assertEquals(listOf("16", null), answers)
    }

    @Test
    fun theLastUsedConnectorIsTriedFirstOnce() {
        val sky = box()
        usePort(sky.port)
        // The stored connector is used for this connection and then the pref is cleared, so later
        // attempts do not start with it.
        App.prefs().putString("sky_last_used_connector", "SKY_PLUS")
        val activity = open(ContactableDevice("Sky Q", "127.0.0.1")).get()
        settle { text(activity, R.id.statusTV) == activity.getString(R.string.connected) }
        assertEquals("SKY_PLUS", App.lastDevice!!.lastConnectorName)
        assertNull(App.prefs().getString("sky_last_used_connector", null))
    }

    @Test
    fun aBoxThatDoesNotAnswerIsWokenAndRetriedThreeTimesThenTheErrorShows() {
        // No box listens on this port, so every attempt fails to connect.
        usePort(deadPort())
        // A loopback UDP socket receives the wake-on-LAN packet. Its port replaces WakeOnLanPorts
        // for this test, and the 100 ms timeout keeps receive() from hanging if nothing was sent.
        val wol = java.net.DatagramSocket(0, java.net.InetAddress.getByName("127.0.0.1")).apply { soTimeout = 100 }
        val wolPorts = app.ports.WakeOnLanPorts.ports.toList()
        app.ports.WakeOnLanPorts.ports.apply { clear(); add(wol.localPort) }
        App.prefs().putString("wake_on_lan_address", "127.0.0.1")
        val activity = open(ContactableDevice("Sky Q", "127.0.0.1").apply { addMacs(listOf("aa:bb:cc:dd:ee:0f"), false) }).get()
        // The limit is longer than the default because the retry button shows only after all
        // attempts have failed.
        settle(40_000) { activity.findViewById<View>(R.id.retryBtn).visibility == View.VISIBLE }
        // The ports are put back before the receive, so a failing receive cannot leave them
        // changed.
        app.ports.WakeOnLanPorts.ports.apply { clear(); addAll(wolPorts) }
        // A magic packet is 102 bytes: six sync bytes, then the target MAC sixteen times. Bytes 6
        // to 11 are its first copy, which prints as aabbccddee0f for the MAC given above.
        val packet = java.net.DatagramPacket(ByteArray(102), 102)
        wol.use { it.receive(packet) }
        assertEquals("aabbccddee0f", packet.data.copyOfRange(6, 12).joinToString("") { "%02x".format(it) })
        assertEquals(3, activity.viewModel.retryCount)
        assertEquals("Error: no response (77)", text(activity, R.id.errorTV))
        // The status of the third try carries its number after the connecting text.
        assertTrue(events.any { it is app.connection.state.UpdateMessageStatus && it.msgRes == activity.getString(R.string.connecting) + " (#3)" })
        // A failed connection saves nothing as the last used device.
        assertNull(App.prefs().getString("last_used_device_id", null))
    }

    @Test
    fun aBoxTooSlowToAnswerTimesOut() {
        usePort(box(answer = false).port)
        val activity = open(ContactableDevice("Sky Q", "127.0.0.1")).get()
        // Waits until the attempt is running, so the 30 s jump below falls inside it.
        settle { activity.viewModel.isConnecting() }
        // Thirty seconds of looper time pass at once, so any looper timeout up to that length
        // fires and the slow-answer error is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        settle { activity.findViewById<View>(R.id.retryBtn).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.connection_failed_slow), text(activity, R.id.errorTV))
    }

    @Test
    fun cancelStopsTheAttemptAndBackgroundLosesItThenReconnectsOnReturn() {
        val silent = box(answer = false)
        usePort(silent.port)
        val controller = open(ContactableDevice("Sky Q", "127.0.0.1"))
        val activity = controller.get()
        // One accepted connection proves the attempt reached the box before it is cancelled.
        settle { silent.connections == 1 }
        activity.findViewById<View>(R.id.cancelBtn).performClick()
        settle { failures().contains(activity.getString(R.string.connection_cancelled)) }
        assertTrue(!activity.viewModel.isConnecting())

        // Retry opens a second connection to the same silent box.
        activity.findViewById<View>(R.id.retryBtn).performClick()
        settle { silent.connections == 2 }
        // Leaving the foreground during an attempt ends it with lost_connection and leaves the
        // view model in BACKGROUNDED.
        controller.pause().stop()
        settle { failures().contains(activity.getString(R.string.lost_connection)) }
        assertEquals(AttemptState.BACKGROUNDED, activity.viewModel.state)

        val sky = box()
        usePort(sky.port)
        // Returning starts a new attempt, which now dials the answering box's port.
        controller.start().resume()
        settle { text(activity, R.id.statusTV) == activity.getString(R.string.connected) }
        assertEquals(sky.port, App.lastDevice!!.lastConnectedPort)
    }

    @Test
    fun backFromTheRemoteScreenAlsoEndsTheConnectionScreenUnderIt() {
        config.RemoteConfig.init(RuntimeEnvironment.getApplication())
        usePort(box().port)
        val activity = open(ContactableDevice("Sky Q", "127.0.0.1")).get()
        // Once connected, the activity starts the remote screen. peek leaves the intent in place
        // so nextStartedActivity can take it.
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        // The remote screen is built from the very intent the connection screen sent.
        val remote = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java, next).setup().get()
        remote.onBackPressedDispatcher.onBackPressed()
        assertTrue(remote.isFinishing)
        // As Android does, the ended remote screen's result goes to the screen that opened it.
        shadowOf(activity).receiveResult(next, shadowOf(remote).resultCode, null)
        // Receiving that result makes the connection screen finish too.
        assertTrue(activity.isFinishing)
    }
}
