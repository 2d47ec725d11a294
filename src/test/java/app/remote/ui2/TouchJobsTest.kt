package app.remote.ui2

import android.content.Intent
import com.bravovik.SkyDERemote.instructionsnew.InstructionsActivityNew
import com.bravovik.SkyDERemote.onlinecontainer.features.touchpad.TouchPadSurfaceView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import features.FeatureType
import app.tasks2.FragmentSmart
import org.junit.Assert.assertTrue
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.BaseRemoteActivity
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.connect.ConnectionActivity
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import config.RemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ports.PortCache
import remote.FragmentRemote
import skybox.SkyBoxStandIn
import util.DeviceUtil
import java.net.ServerSocket
import java.time.Duration

/** The touch jobs of TouchListener and the runnables the remote screens post. */
@RunWith(RobolectricTestRunner::class)
class TouchJobsTest {
    private var box: SkyBoxStandIn? = null
    private val savedPorts = PortCache.ports.toList()

    @Before
    fun setUp() {
        PortCache.ports.clear()
        PortCache.ports.add(ServerSocket(0).use { it.localPort })
        RemoteConfig.init(RuntimeEnvironment.getApplication())
        App.lastAdapter = null
    }

    @After
    fun tearDown() {
        box?.close()
        PortCache.ports.clear()
        PortCache.ports.addAll(savedPorts)
    }

    private fun settle(maxMs: Long = 20_000, until: () -> Boolean) {
        repeat((maxMs / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** Connects to a stand-in box and opens the remote screen the connection starts. */
    private fun connect(): BaseRemoteActivity {
        val sky = SkyBoxStandIn().also { box = it }
        App.prefs().putInt(sky.port, "sky_last_used_port")
        session.Connection.device = ContactableDevice("Sky Q", "127.0.0.1")
        val connection = Robolectric.buildActivity(ConnectionActivity::class.java).setup().get()
        settle { shadowOf(connection).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(SmartOnlineContainerActivity::class.java, shadowOf(connection).nextStartedActivity).setup().get()
    }

    /** Key codes the box got pressed, as RemoteScreenTest reads them. */
    private fun keyCodes() = box!!.frames.filter { it[1] == 1.toByte() }.map { (it[6] - (-32)) * 16 + it[7] }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun theVolumeRockersLeftHalfTurnsDownAndItsRightHalfUp() {
        val a = connect()
        val rocker = (a.getCurrentFragment() as FragmentRemote).requireView().findViewById<View>(R.id.volumeRocker)
        touch(rocker, MotionEvent.ACTION_DOWN, 1f, 1f)
        touch(rocker, MotionEvent.ACTION_UP, 1f, 1f)
        // A key sent without a completion holds the next one back until its press and release are out.
        settle(15_000) { box!!.frames.size >= 2 }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        touch(rocker, MotionEvent.ACTION_DOWN, rocker.measuredWidth - 1f, 1f)
        settle(15_000) { keyCodes().size >= 2 }
        // Vol- is 57348 and Vol+ 57347; the frame keeps their low bits.
        assertEquals(listOf(4, 3), keyCodes())
    }

    @Test
    fun theStripsCellOpensTheBankWhichDraggedHighSnapsBackAndDraggedLowCloses() {
        val a = connect()
        a.showFeature(FeatureType.TOUCH_PAD)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val strip = (a.getCurrentFragment() as FragmentSmart).binding!!.topStrip
        touch(strip.binding.itemsRVContainer.findViewWithTag(55), MotionEvent.ACTION_DOWN, 1f, 1f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val container = a.binding.rootView.getChildAt(a.binding.rootView.childCount - 1) as ConstraintLayout
        val bank = container.getChildAt(0) as BankItemView
        assertEquals(View.GONE, strip.visibility)
        val grip = bank.getChildAt(1)
        val h = DeviceUtil.getScreenHeight()

        touch(grip, MotionEvent.ACTION_MOVE, 0f, h * 0.3f)
        shadowOf(Looper.getMainLooper()).idle()
        touch(grip, MotionEvent.ACTION_UP, 0f, 0f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(bank.topOffset, (container.layoutParams as ConstraintLayout.LayoutParams).topMargin)

        touch(grip, MotionEvent.ACTION_MOVE, 0f, h * 0.8f)
        shadowOf(Looper.getMainLooper()).idle()
        touch(grip, MotionEvent.ACTION_UP, 0f, 0f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(bank.parent)
        assertEquals(View.VISIBLE, strip.visibility)
    }

    @Test
    fun theInstructionsDPadSendsTheArrowUnderTheFinger() {
        connect()
        val ian = Robolectric.buildActivity(InstructionsActivityNew::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pad = ian.binding.contentView
        // Near the left edge, half way down: the left arrow (tag 1).
        touch(pad, MotionEvent.ACTION_DOWN, 5f, ian.centerY)
        assertEquals(ian.binding.leftIV, ian.pressedView)
        touch(pad, MotionEvent.ACTION_UP, 5f, ian.centerY)
        settle(15_000) { keyCodes().isNotEmpty() }
        assertEquals(listOf(18), keyCodes())
    }

    @Test
    fun theSmartTabsTouchPadTapSendsSelectAndIsTracked() {
        val a = connect()
        a.showFeature(FeatureType.TOUCH_PAD)
        shadowOf(Looper.getMainLooper()).idle()
        val pad = (a.getCurrentFragment() as FragmentSmart).binding!!.touchPad as TouchPadSurfaceView
        touch(pad, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(pad, MotionEvent.ACTION_UP, 10f, 10f)
        settle(15_000) { keyCodes().isNotEmpty() }
        assertEquals(listOf(1), keyCodes())
        assertTrue(pad.wasTapped)
        val (name, params) = FirebaseAnalytics.getInstance(a).events.last()
        assertEquals("touch_pad_tap" to "TOUCH_PAD", name to params!!.getString("source"))
    }

    @Test
    fun aFeatureWithNewsShowsTheRedDotAfterTheTitle() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("REMOTE_updates" to "a,b", "MEDIA_updates" to "c"))
        try {
            val a = connect()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val bar = a.binding.topBar.binding
            assertEquals(View.VISIBLE, bar.titlesRedDotIndicator.visibility)
            assertEquals(1f, bar.titlesRedDotIndicator.alpha)
            assertTrue(bar.menuButton.background != null)
            // The opened tab (REMOTE) counts as seen; MEDIA keeps the dot.
            assertEquals(2, App.prefs().getInt("REMOTE_last_updates_count", 0))
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("REMOTE_updates" to "", "MEDIA_updates" to ""))
        }
    }

    @Test
    fun theSmartTabsInstructionsMoveOnATapAndGoAfterTheLast() {
        App.config = app.config.smart.SmartRemoteConfig(app.config.smart.SmartInstructions(listOf("Swipe", "Tap")))
        try {
            val a = connect()
            a.showFeature(FeatureType.TOUCH_PAD)
            shadowOf(Looper.getMainLooper()).idle()
            val tab = a.getCurrentFragment() as FragmentSmart
            touch(tab.requireView().findViewById(R.id.actionTV), MotionEvent.ACTION_DOWN, 1f, 1f)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val shown = tab.requireView().findViewWithTag<app.presentation.InstructionalPresentationView>("InstructionalPresentationView")
            assertEquals("Swipe", shown.slideText.text.toString())
            touch(shown, MotionEvent.ACTION_UP, 1f, 1f)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Tap", shown.slideText.text.toString())
            touch(shown, MotionEvent.ACTION_UP, 1f, 1f)
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shown.parent)
            assertTrue(tab.presentationController.isFinished)
        } finally {
            App.config = null
        }
    }
}
