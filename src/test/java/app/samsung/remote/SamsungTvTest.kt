/*
 * Runs the TV connection against tv, which records the request paths, messages, close codes and
 * pairings it sees. The tests cover pairing and token reuse, key clicks sent as JSON, close codes
 * on disconnect, turn-off and block, and joining control URLs from service records. service()
 * wires the connection the way the external volume does: a session controller whose host is a
 * volume controller hosted by the container activity. await polls a condition, so each step waits
 * on state rather than a fixed time. stop closes tv after every test.
 */
package app.samsung.remote

import app.adapter.ResponseListener
import app.brarolor.ConnectedState
import app.brarolor.DeviceConnectionController
import app.brarolor.DiscoverState
import app.brarolor.ExternalVolumeListener
import app.jalvovio.externalVolumeHandler
import app.cast.DetectedDevice
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import device.DeviceRecord
import device.ServiceInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testutil.await
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import volume.VolumeAction
import samsungtv.SamsungTvStandIn
import tvconnection.ConnectedStatus

@RunWith(RobolectricTestRunner::class)
class SamsungTvTest {
    /**
     * Kept in a field so that stop can close it even when a test fails midway.
     */
    private var tv: SamsungTvStandIn? = null

    @After fun stop() { tv?.close() }


    /** The Samsung service as the external volume makes it: its socket session hosted by the volume controller. */
    private fun service(): SamsungTvConnection {
        // The current device and the record both point at the local host, where tv answers.
        CurrentDevice.address = "127.0.0.1"
        val volume = DeviceConnectionController(0)
        volume.host = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java).get()
        return SamsungTvConnection(DeviceRecord().apply { setIp("127.0.0.1") }, DetectedDevice()).also {
            // The session controller is hosted by the volume controller, not directly by the
            // activity.
            it.session = DeviceConnectionController(1).apply { host = volume }
        }
    }

    @Test
    fun connectWaitsForPairingThenSavesTheTokenAndSendsItNextTime() {
        // pairingDelayMs holds tv's answer back for 3 seconds, so the connection can be seen in
        // WaitingForPairing first.
        val tv = SamsungTvStandIn(pairingDelayMs = 3000).also { tv = it }
        val samsung = service()
        samsung.connect()
        await("waiting for pairing") { samsung.session.pendingState == WaitingForPairing }
        await("accepted") { samsung.isConnected() }
        // The token the TV returned on acceptance is persisted in prefs, which is what lets the
        // next connect skip pairing.
        assertEquals("11223344", App.prefs().getString("sm_token", null))
        // The app name travels Base64-encoded in the name parameter; trim drops the trailing
        // newline that Base64.DEFAULT appends.
        val name = android.util.Base64.encodeToString("Sky DE Remote".toByteArray(), android.util.Base64.DEFAULT).trim()
        assertTrue(tv.paths[0], tv.paths[0].startsWith("/api/v2/channels/samsung.remote.control?name=$name"))

        // A second connection with the saved token must reach ConnectedStatus directly, with the
        // token appended to its path and no new pairing.
        val again = service()
        again.connect()
        await("let in with the token") { again.session.pendingState == ConnectedStatus }
        assertTrue(tv.paths[1], tv.paths[1].endsWith("&token=11223344"))
        assertEquals(1, tv.pairings)
    }

    @Test
    fun aFirstPairingConnectsTheVolumeTvOnceTheTvAcceptsAndThenItsKeysReachIt() {
        val tv = SamsungTvStandIn(pairingDelayMs = 1500).also { tv = it }
        val activity = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java).get()
        val volume = DeviceConnectionController(0).apply { host = activity }
        // The registry is installed as the shared instance, and the volume session listens to it
        // before the device is reported.
        val registry = discovery.DeviceRegistry(App.instance).also { discovery.DeviceRegistry.instance = it }
        registry.listeners.add(volume.session as ExternalVolumeListener)
        registry.reportDevice(DeviceRecord().apply { setIp("127.0.0.1"); id = "Samsung"; displayName = "Samsung TV"; manufacturer = "Samsung" })
        volume.updateState(DiscoverState)
        // Discovery from DiscoverState must pair with the reported TV, save its token and end in
        // ConnectedState.
        await("connected") { volume.state is ConnectedState }
        assertEquals("11223344", App.prefs().getString("sm_token", null))
        // One coroutine per VolumeAction value, so their order on the wire is not fixed; hence the
        // set comparison.
        VolumeAction.values().forEach { MainScope().launch { externalVolumeHandler(activity, app.viewmodel.RemoteViewModel(), it) } }
        await("three keys") { tv.messages.size == 3 }
        assertEquals(setOf("KEY_VOLUP", "KEY_VOLDOWN", "KEY_MUTE"), tv.messages.map { JSONObject(it).getJSONObject("params").getString("DataOfCmd") }.toSet())
    }

    @Test
    fun volumeKeysReachTheTvAndDisconnectClosesWith1000() {
        // A saved token lets connect skip pairing.
        App.prefs().putString("sm_token", "11223344")
        val tv = SamsungTvStandIn().also { tv = it }
        val samsung = service()
        samsung.connect()
        await("connected") { samsung.isConnected() }
        val results = mutableListOf<Any?>()
        val listener = object : ResponseListener {
            override fun onSuccess(value: Any?) { results.add("ok") }
            override fun onError(error: Exception) { results.add(error) }
        }
        samsung.volumeUp(listener)
        samsung.volumeDown(listener)
        samsung.setMute(true, listener)
        // Both counts are awaited: the TV must hold all three keys, and every listener must have
        // been answered.
        await("three keys") { tv.messages.size == 3 && results.size == 3 }
        // Each message must be a remote-control Click carrying its key in DataOfCmd.
        val keys = tv.messages.map { JSONObject(it) }.onEach {
            assertEquals("ms.remote.control", it.getString("method"))
            assertEquals("Click", it.getJSONObject("params").getString("Cmd"))
        }.map { it.getJSONObject("params").getString("DataOfCmd") }
        assertEquals(setOf("KEY_VOLUP", "KEY_VOLDOWN", "KEY_MUTE"), keys.toSet())
        // Each call's listener is answered once with success and never with an error.
        assertEquals(listOf("ok", "ok", "ok"), results)

        samsung.disconnect()
        // 1000 is the WebSocket normal-closure code.
        await("closed") { tv.closeCodes == listOf(1000) }
        assertTrue(!samsung.isConnected())
    }

    @Test
    fun aTvTurnedOffTellsTheServiceListenerItDisconnected() {
        App.prefs().putString("sm_token", "11223344")
        // offAfterMs makes tv drop the connection 300 ms after it opens.
        val tv = SamsungTvStandIn(offAfterMs = 300).also { tv = it }
        val samsung = service()
        var state = -1
        samsung.listener = service.DeviceService.StateListener { _, s -> state = s }
        samsung.connect()
        // The listener reports 0 for the disconnected state.
        await("turned off") { state == 0 }
        // 1001 is the WebSocket going-away close code.
        assertEquals(listOf(1001), tv.closeCodes)
    }

    @Test
    fun aTvThatBlocksTheDeviceGivesTheErrorAndIsClosed() {
        val tv = SamsungTvStandIn(blocks = true).also { tv = it }
        val samsung = service()
        var error: Error? = null
        samsung.errorListener = service.DeviceService.ErrorListener { error = it }
        samsung.connect()
        await("blocked") { error != null }
        assertEquals("Error: Your TV blocks this device", error?.message)
        // After the blocked error the connection is still closed with normal code 1000.
        await("closed") { tv.closeCodes == listOf(1000) }
    }

    @Test
    fun controlUrlsAreReadFromTheServiceDescription() {
        val samsung = service()
        // Base URLs come with and without a trailing slash, and paths with and without a leading
        // one; each pair must join with exactly one slash.
        samsung.setRecord(DeviceRecord().apply {
            services = listOf(
                ServiceInfo("urn:schemas-upnp-org:service:AVTransport:1", "http://127.0.0.1:9197", "/upnp/control/AVTransport1"),
                ServiceInfo("urn:schemas-upnp-org:service:GroupRenderingControl:1", "http://127.0.0.1:9197/", "grc"),
                ServiceInfo("urn:schemas-upnp-org:service:RenderingControl:1", "http://127.0.0.1:9197/", "upnp/control/RenderingControl1"),
                ServiceInfo("urn:schemas-upnp-org:service:ConnectionManager:1", "http://127.0.0.1:9197", "/upnp/control/ConnectionManager1")
            )
        })
        assertEquals("http://127.0.0.1:9197/upnp/control/AVTransport1", samsung.avTransportUrl)
        // The GroupRenderingControl entry, whose path is grc, must not be taken for
        // RenderingControl.
        assertEquals("http://127.0.0.1:9197/upnp/control/RenderingControl1", samsung.renderingControlUrl)
        assertEquals("http://127.0.0.1:9197/upnp/control/ConnectionManager1", samsung.connectionManagerUrl)
    }
}
