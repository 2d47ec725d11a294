/*
 * Tests FireTvRemote and loadFireTvConnection against the FireTvStandIn TV on 127.0.0.1. setUp
 * clears the in-memory FireTvConnection.connectionDict, stores the TV's dictionary in Firestore,
 * sets the remote-config version to 3 and runs one load, so every test starts with "loaded true"
 * in events. The remote's listener turns pin requests, connections and errors into strings in
 * events, and tests poll that list through waitFor while the main looper runs. The token and the
 * cached dictionary with its version live in App.prefs, so what one step saves decides what the
 * next step sees.
 */
package app.firetv

import android.os.Looper
import app.adapter.ResponseListener
import app.brarolor.DeviceConnectionController
import app.brarolor.loadFireTvConnection
import app.cast.DetectedDevice
import app.config.DeviceRecord
import app.service.DeviceFilter
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import firetv.FireTvStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FireTvTest {
    private val tv = FireTvStandIn()
    /**
     * Entries from the listener and from the load callback share this one list, so the asserts
     * check both their order and their exact text.
     */
    private val events = mutableListOf<String>()
    private val controller = DeviceConnectionController().apply { host = SmartOnlineContainerActivity() }
    private val remote = FireTvRemote(DeviceRecord("127.0.0.1"), DetectedDevice()).apply {
        listener = object : DeviceFilter.Listener {
            override fun onPinRequested(service: DeviceFilter) { events += "pin" }
            override fun onConnected(service: DeviceFilter) { events += "connected" }
            override fun onError(service: DeviceFilter, error: Error) { events += error.message ?: "" }
        }
    }

    @Before
    fun setUp() {
        FireTvConnection.connectionDict = null
        FirebaseFirestore.getInstance().a().document("connection").set(mapOf("dict" to tv.dictionary()))
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("fire_tv_updates_made" to 3L))
        runBlocking { loadFireTvConnection(remote, controller) { events += "loaded $it" } }
    }

    @After
    fun tearDown() = tv.close()

    /**
     * Polls for up to 20 s and idles the main looper every 20 ms so that posted callbacks run; the
     * final assert fails the test if the time runs out.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun dictionaryIsFetchedOnceCachedAndFetchedAgainForANewVersion() {
        assertEquals(listOf("loaded true"), events)
        assertEquals(3, App.prefs().getInt("FIRE_TV_LAST_VERSION", -1))
        assertEquals(tv.dictionary(), App.prefs().getMap("FIRE_TV_CONNECTION_DICT"))
        // Same version: the cached copy serves, whatever the backend holds now.
        val document = FirebaseFirestore.getInstance().a().document("connection")
        document.set(mapOf("dict" to mapOf("con_addr" to "x")))
        // The in-memory copy is cleared and the version is still 3, so the next load returns the
        // copy saved in prefs rather than the changed backend document, and it still reports true.
        FireTvConnection.connectionDict = null
        runBlocking { loadFireTvConnection(remote, controller) { events += "loaded $it" } }
        assertEquals(tv.dictionary(), FireTvConnection.connectionDict)
        // A new version fetches again; a failed fetch reports false and keeps the cache.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("fire_tv_updates_made" to 4L))
        document.delete()
        // At version 4 with the document deleted, the fetch fails and the callback gets false. The
        // saved version stays 3, so the next load fetches again.
        runBlocking { loadFireTvConnection(remote, controller) { events += "loaded $it" } }
        assertEquals(listOf("loaded true", "loaded true", "loaded false"), events)
        assertEquals(3, App.prefs().getInt("FIRE_TV_LAST_VERSION", -1))
        document.set(mapOf("dict" to mapOf("con_addr" to "x")))
        runBlocking { loadFireTvConnection(remote, controller) { events += "loaded $it" } }
        assertEquals(mapOf("con_addr" to "x"), FireTvConnection.connectionDict)
        assertEquals(4, App.prefs().getInt("FIRE_TV_LAST_VERSION", -1))
    }

    @Test
    fun withoutTokenThePinIsRequestedAndOnlyTheRightPinPairs() {
        remote.connect()
        waitFor { "pin" in events }
        assertTrue(tv.pinShown)
        // Neither a wrong pin nor an empty pin pairs. Each one reports an error, and the test
        // waits for that error's message.
        remote.pair("0000")
        waitFor { "Error: Bad pin" in events }
        remote.pair("")
        waitFor { "Stppped" in events }
        remote.pair("1234")
        waitFor { "connected" in events }
        // Pairing saves the TV's token in prefs, and that saved token lets the reconnect below
        // skip the pin.
        assertEquals(tv.token, App.prefs().getString("FIRE_TV_TOKEN", null))
        assertTrue(remote.isConnected())
        // With the saved token, a new connection goes straight through.
        events.clear()
        remote.disconnect()
        remote.connect()
        waitFor { "connected" in events }
        assertFalse("pin" in events)
    }

    @Test
    fun volumeKeysReachTheTvAndWithoutTokenThePinFlowStarts() {
        val results = mutableListOf<Any?>()
        val delegate = object : ResponseListener {
            override fun onSuccess(value: Any?) { results += "ok" }
            override fun onError(error: Exception) { results += error }
        }
        // Without a token, the key press only starts pairing: the TV shows its pin and no action
        // reaches it.
        remote.onVolumeUpAction(delegate)
        waitFor { tv.pinShown }
        assertTrue(tv.actions.isEmpty())
        // Saving the token directly skips pairing. After that, each press yields one result, and
        // the size checks wait for it.
        App.prefs().putString("FIRE_TV_TOKEN", tv.token)
        remote.onVolumeUpAction(delegate)
        waitFor { results.size == 1 }
        remote.onVolumeDownAction(delegate)
        waitFor { results.size == 2 }
        remote.onMuteAction(true, delegate)
        waitFor { results.size == 3 }
        assertEquals(listOf("vol_up", "vol_down", "mute"), tv.actions)
        assertEquals(listOf("ok", "ok", "ok"), results)
    }
}
