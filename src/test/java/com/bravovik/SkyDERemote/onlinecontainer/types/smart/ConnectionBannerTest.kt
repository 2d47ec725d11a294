/*
 * Checks the remote screen's fixed connection banner against RemoteViewModel states, and the popup
 * that appears when connecting lasts too long. Each test points App at a fresh view model and a
 * saved device on a port with no listener, then starts SmartOnlineContainerActivity. State moves
 * either by tapping the banner's action or by setting stateLiveData directly. Looper time is
 * advanced by hand with idle, and real time passes too where the connection runs on other threads.
 */
package com.bravovik.SkyDERemote.onlinecontainer.types.smart

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.connection.state.ConnectedToPlatform
import app.connection.state.ConnectingToDevice
import app.connection.state.Failed
import app.connection.ui.ConnectionStatus
import app.connection.ui.ConnectionStatusView
import app.databinding.ConnectionStatusBinding
import app.platform.PlatformType
import app.viewmodel.RemoteViewModel
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import com.bravovik.SkyDERemote.search.SearchActivityNew
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.time.Duration

/** The remote screen's connection banner, its action (CallbackLambda 0) and the "still connecting" popup. */
@RunWith(RobolectricTestRunner::class)
class ConnectionBannerTest {
    private val viewModel = RemoteViewModel()
    /**
     * ServerSocket(0) binds any free port and use closes it again, leaving a port number nothing
     * listens on, so a reconnect to the saved device fails.
     */
    private val dead = ServerSocket(0).use { it.localPort }

    @Before
    fun setUp() {
        App.lastAdapter = viewModel
        App.lastDevice = SavedContactableDevice(ip = "127.0.0.1", name = "Box", lastConnectedPort = dead)
        // Emptied so that no port cached by an earlier test is in play.
        ports.PortCache.ports.clear()
        config.RemoteConfig.init(org.robolectric.RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        App.lastAdapter = null
        App.lastDevice = null
    }

    /**
     * Advances the main looper's clock by ms, 100 by default, running whatever comes due.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    /**
     * All ConnectionStatusView children of the main layout: the fixed banner plus any popup, told
     * apart by identity.
     */
    private fun banners(activity: SmartOnlineContainerActivity) = (0 until activity.binding.mainLayout.childCount)
        .map { activity.binding.mainLayout.getChildAt(it) }.filterIsInstance<ConnectionStatusView>()

    private fun title(v: ConnectionStatusView) = (v.binding as ConnectionStatusBinding).connectionStatusTitleTV.text.toString()

    @Test
    fun bannerFollowsTheStateAndItsActionReconnectsOrOpensTheScan() {
        val activity = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java).setup().get()
        idle()
        // No saved attempt: the start-up check reports not connected.
        val banner = activity.statusView
        assertEquals(listOf(banner), banners(activity))
        assertEquals(ConnectionStatus.NOT_CONNECTED, banner.state)
        assertEquals(activity.getString(R.string.firestick_not_found), title(banner))

        // Not connected: the action reconnects to the last device (nothing answers there).
        val seen = ArrayList<Any>()
        viewModel.stateLiveData.observeForever { seen += it }
        tap((banner.binding as ConnectionStatusBinding).actionBtn)
        assertTrue(seen.toString(), seen.any { it is ConnectingToDevice })
        val end = System.currentTimeMillis() + 20_000
        // The attempt runs off the main thread, so this polls for up to 20 s of real time,
        // advancing the looper between sleeps, until the last state seen is Failed.
        while (seen.last() !is Failed && System.currentTimeMillis() < end) { idle(); Thread.sleep(50) }
        assertEquals(ConnectionStatus.NOT_CONNECTED, banner.state)

        // Set straight on the LiveData so the connected case needs no real device.
        viewModel.stateLiveData.value = ConnectedToPlatform(PlatformType.USER_PLATFORM_SKY)
        idle()
        assertEquals(activity.getString(R.string.connected), title(banner))
        // Connected: the action opens the device scan in place of the remote screen.
        tap((banner.binding as ConnectionStatusBinding).actionBtn)
        assertEquals(SearchActivityNew::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The scan replaces the remote, so the remote screen finishes.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun stillConnectingAfterTwoAndAHalfSecondsPopsTheStatusWhoseActionLeaves() {
        val activity = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java).setup().get()
        idle()
        viewModel.stateLiveData.value = ConnectingToDevice(App.lastDevice!!)
        // At 2000 ms, still under the 2.5 s threshold, only the fixed banner exists; 600 ms more,
        // 2600 ms in total, crosses it.
        idle(2000)
        assertEquals(1, banners(activity).size)
        idle(600)
        val popup = banners(activity).single { it !== activity.statusView }
        assertEquals(activity.getString(R.string.connecting), title(popup))
        tap((popup.binding as ConnectionStatusBinding).actionBtn)
        assertTrue(activity.isFinishing)
        // The popup's action ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
