/*
 * Checks touch handling across the remote screens under Robolectric: the volume rocker, the touch
 * pad's top strip and its item bank, the instructions D-pad, the Smart tab's touch pad tap, the
 * news red dot and the Smart tab's instruction slides. Each test connects through remote, which is
 * set up and torn down around every test. It then sends raw MotionEvents with touch and either
 * idles the main looper or waits with remote.settle until the expected frames or key codes have
 * been recorded. Tests that change App.config or remote-config defaults put them back in finally,
 * because both outlive a single test.
 */
package app.remote.ui2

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
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.FragmentRemote
import testutil.StandInRemote
import util.DeviceUtil
import java.time.Duration

/** The touch jobs of TouchListener and the runnables the remote screens post. */
@RunWith(RobolectricTestRunner::class)
class TouchJobsTest {
    /**
     * One harness per test instance; setUp and tearDown bracket every test around it, and its box
     * and keyCodes record what was sent.
     */
    private val remote = StandInRemote()

    @Before
    fun setUp() = remote.setUp()

    @After
    fun tearDown() = remote.tearDown()

    /**
     * Sends a single-pointer event straight to the view, so the view's own touch handling runs
     * without any parent intercepting.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // Down time and event time share one timestamp, which is enough for the instant presses
        // and releases these tests send.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun theVolumeRockersLeftHalfTurnsDownAndItsRightHalfUp() {
        val activity = remote.connect()
        val rocker = (activity.getCurrentFragment() as FragmentRemote).requireView().findViewById<View>(R.id.volumeRocker)
        // A press and release near the top-left corner lands on the rocker's left half.
        touch(rocker, MotionEvent.ACTION_DOWN, 1f, 1f)
        touch(rocker, MotionEvent.ACTION_UP, 1f, 1f)
        // A key sent without a completion holds the next one back until its press and release are out.
        remote.settle(15_000) { remote.box!!.frames.size >= 2 }
        // The real sleep gives background sending real time, and the looper idle then runs what it
        // posted; only after both is the second press sent.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // measuredWidth - 1 puts the press on the rocker's last pixel column, which is its right
        // half.
        touch(rocker, MotionEvent.ACTION_DOWN, rocker.measuredWidth - 1f, 1f)
        // Waits up to 15 seconds until two key codes have been recorded.
        remote.settle(15_000) { remote.keyCodes().size >= 2 }
        // Vol- is 57348 and Vol+ 57347; the frame keeps their low bits.
        assertEquals(listOf(4, 3), remote.keyCodes())
        // With no TV on the LAN connected for the volume, the rocker also opened the TV scan dialog.
        assertNotNull(activity.sessionManager!!.controller!!.view.getScanDialog())
    }

    @Test
    fun theStripsSlotsShowItsSavedItemsWithEmptySlotsBetween() {
        // The JSON is keyed by slot index: home at 0, back at 2, and slot 1 left unset.
        App.prefs().preferences.edit().putString("touch_pad_top_strip_items", """{"0":"general_home","2":"general_back"}""").commit()
        val activity = remote.connect()
        activity.showFeature(FeatureType.TOUCH_PAD)
        // One second of looper time lets the newly shown tab load its saved strip items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val tab = activity.getCurrentFragment() as FragmentSmart
        val strip = tab.binding!!.topStrip
        // The unset slot 1 is filled with an item whose id is empty, so three slots come out of
        // two saved entries.
        assertEquals(listOf("general_home", "", "general_back"), strip.listAdapter.items.map { it.id })
        assertTrue(strip.listAdapter.items[1] is stripitems.EmptyStripItem)
        assertEquals(3, strip.maxStripItems)
        assertEquals(1f, strip.binding.itemsRV.alpha)
        // itemsLoaded confirms the tab marked its strip as loaded after filling it.
        assertTrue(tab.itemsLoaded)
    }

    @Test
    fun theStripsCellOpensTheBankWhichDraggedHighSnapsBackAndDraggedLowCloses() {
        // Only home is saved, so the bank must leave home out of what it offers.
        App.prefs().preferences.edit().putString("touch_pad_top_strip_items", """{"0":"general_home"}""").commit()
        val activity = remote.connect()
        activity.showFeature(FeatureType.TOUCH_PAD)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val tab = activity.getCurrentFragment() as FragmentSmart
        val strip = tab.binding!!.topStrip
        val general = app.remote.strip.StripGroup(R.string.feature_smart)
        val apps = app.remote.strip.StripGroup(R.string.feature_apps)
        // sortKey orders items within a group: back (1) comes before mute (2) even though mute was
        // added first.
        tab.bankItems[general] = arrayListOf(app.remote.strip.SortableItem("general_home"),
            app.remote.strip.SortableItem("general_mute").apply { sortKey = 2 }, app.remote.strip.SortableItem("general_back").apply { sortKey = 1 })
        tab.bankItems[apps] = arrayListOf(app.remote.strip.SortableItem("app_apps"))
        // A TV group with no items checks that empty groups get no header.
        tab.bankItems[app.remote.strip.StripGroup(R.string.feature_tv)] = arrayListOf()
        // findViewWithTag searches itemsRVContainer's subtree for the cell, and that cell gets the
        // press that opens the bank.
        touch(strip.binding.itemsRVContainer.findViewWithTag(55), MotionEvent.ACTION_DOWN, 1f, 1f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val container = tab.binding!!.stripContainer as ConstraintLayout
        val bank = container.getChildAt(0) as BankItemView
        // While the bank is open, the strip is hidden.
        assertEquals(View.GONE, strip.visibility)
        // Groups by title (Apps, Smart) under headers, items in their order and no empty group;
        // the strip's saved item is not offered.
        assertEquals(listOf(0 to "Apps", 2 to "Smart"), bank.listAdapter.itemsByPosition.toSortedMap().map { (at, header) -> at to header.title })
        // Offered items in row order: app_apps under Apps, then back and mute under Smart, with
        // home absent.
        assertEquals(listOf("app_apps", "general_back", "general_mute"), bank.listAdapter.dataSource.items.map { it.id })
        // Five rows: Apps header, app_apps, Smart header, general_back, general_mute.
        assertEquals(5, bank.listAdapter.itemCount)
        // The bank's second child is used as the drag grip.
        val grip = bank.getChildAt(1)
        val screenHeight = DeviceUtil.getScreenHeight()

        // A move to 30% of the screen height followed by release is a short drag, which must snap
        // the bank back.
        touch(grip, MotionEvent.ACTION_MOVE, 0f, screenHeight * 0.3f)
        // Idling between move and release lets updates posted by the move apply first.
        shadowOf(Looper.getMainLooper()).idle()
        touch(grip, MotionEvent.ACTION_UP, 0f, 0f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Snapping back restores the container's top margin to the bank's own topOffset.
        assertEquals(bank.topOffset, (container.layoutParams as ConstraintLayout.LayoutParams).topMargin)

        // A move to 80% of the screen height is far enough down to close the bank.
        touch(grip, MotionEvent.ACTION_MOVE, 0f, screenHeight * 0.8f)
        shadowOf(Looper.getMainLooper()).idle()
        touch(grip, MotionEvent.ACTION_UP, 0f, 0f)
        // The longer two-second idle lets the close finish before the bank's parent is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(bank.parent)
        assertEquals(View.VISIBLE, strip.visibility)
    }

    @Test
    fun theInstructionsDPadSendsTheArrowUnderTheFinger() {
        remote.connect()
        val instructions = Robolectric.buildActivity(InstructionsActivityNew::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pad = instructions.binding.contentView
        // Near the left edge, half way down: the left arrow (tag 1).
        touch(pad, MotionEvent.ACTION_DOWN, 5f, instructions.centerY)
        // pressedView is already set after ACTION_DOWN, before any release.
        assertEquals(instructions.binding.leftIV, instructions.pressedView)
        touch(pad, MotionEvent.ACTION_UP, 5f, instructions.centerY)
        // Waits up to 15 seconds for the arrow key to be recorded.
        remote.settle(15_000) { remote.keyCodes().isNotEmpty() }
        assertEquals(listOf(18), remote.keyCodes())
    }

    @Test
    fun theSmartTabsTouchPadTapSendsSelectAndIsTracked() {
        val activity = remote.connect()
        activity.showFeature(FeatureType.TOUCH_PAD)
        shadowOf(Looper.getMainLooper()).idle()
        val pad = (activity.getCurrentFragment() as FragmentSmart).binding!!.touchPad as TouchPadSurfaceView
        // Down and up at the same point with no move in between makes a tap.
        touch(pad, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(pad, MotionEvent.ACTION_UP, 10f, 10f)
        remote.settle(15_000) { remote.keyCodes().isNotEmpty() }
        assertEquals(listOf(1), remote.keyCodes())
        assertTrue(pad.wasTapped)
        // The last logged analytics event must be the tap, with the feature type name as its
        // source.
        val (name, params) = FirebaseAnalytics.getInstance(activity).events.last()
        assertEquals("touch_pad_tap" to "TOUCH_PAD", name to params!!.getString("source"))
    }

    @Test
    fun aFeatureWithNewsShowsTheRedDotAfterTheTitle() {
        // The update lists are comma-separated: "a,b" counts as 2 for REMOTE and "c" as 1 for
        // MEDIA.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("REMOTE_updates" to "a,b", "MEDIA_updates" to "c"))
        try {
            val activity = remote.connect()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val bar = activity.binding.topBar.binding
            assertEquals(View.VISIBLE, bar.titlesRedDotIndicator.visibility)
            assertEquals(1f, bar.titlesRedDotIndicator.alpha)
            // The menu button gets a background once news is flagged.
            assertTrue(bar.menuButton.background != null)
            // The opened tab (REMOTE) counts as seen; MEDIA keeps the dot.
            assertEquals(2, App.prefs().getInt("REMOTE_last_updates_count", 0))
        } finally {
            // FirebaseRemoteConfig.getInstance is process-wide, so the empty lists are restored
            // even when an assertion fails.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("REMOTE_updates" to "", "MEDIA_updates" to ""))
        }
    }

    @Test
    fun theSmartTabsInstructionsMoveOnATapAndGoAfterTheLast() {
        // Two slides, Swipe then Tap; the test walks through both.
        App.config = app.config.smart.SmartRemoteConfig(app.config.smart.SmartInstructions(listOf("Swipe", "Tap")))
        try {
            val activity = remote.connect()
            activity.showFeature(FeatureType.TOUCH_PAD)
            shadowOf(Looper.getMainLooper()).idle()
            val tab = activity.getCurrentFragment() as FragmentSmart
            // Pressing actionTV opens the instructional presentation.
            touch(tab.requireView().findViewById(R.id.actionTV), MotionEvent.ACTION_DOWN, 1f, 1f)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val shown = tab.requireView().findViewWithTag<app.presentation.InstructionalPresentationView>("InstructionalPresentationView")
            assertEquals("Swipe", shown.slideText.text.toString())
            // Each ACTION_UP on the presentation moves it one slide on.
            touch(shown, MotionEvent.ACTION_UP, 1f, 1f)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Tap", shown.slideText.text.toString())
            touch(shown, MotionEvent.ACTION_UP, 1f, 1f)
            shadowOf(Looper.getMainLooper()).idle()
            // A release on the last slide removes the view, and presentationController reports the
            // walk-through finished.
            assertNull(shown.parent)
            assertTrue(tab.presentationController.isFinished)
        } finally {
            // App.config is global, so it is reset here even when an assertion fails.
            App.config = null
        }
    }
}
