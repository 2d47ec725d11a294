/*
 * Tests the connected remote screen: its top bar and feature tabs, key sending, typed text, the
 * recommend dialog with the settings red dot, and sending in IR mode. StandInRemote sets up a
 * connection before each test and tears it down after. Its connect returns the opened activity,
 * its settle waits for a condition within a time limit, and its box and keyCodes show what was
 * received. RecordingIr is installed as the shadow of ConsumerIrManager, so IR transmissions are
 * recorded in a list. The last opened feature, the startup count and the red-dot flag live in
 * App.prefs, so activities built later in a test start from what earlier steps saved.
 */
package app.main

import android.content.Context
import android.hardware.ConsumerIrManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.link.SendKeyAction
import apps.FragmentApps
import buttons.ButtonStyle
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.onlinecontainer.types.ir.builtin.OnlineContainerIRActivity
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import com.bravovik.SkyDERemote.remoteselect.RemoteSelectActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import features.FeatureType
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import remote.FragmentRemote
import testutil.StandInRemote
import tv.FragmentTv
import updates.CapabilityRegistry

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RemoteScreenTest.RecordingIr::class])
class RemoteScreenTest {
    /** The phone's IR blaster: it has one, and records what it sends. */
    @Implements(ConsumerIrManager::class)
    class RecordingIr {
        /**
         * The constructor is replaced by an empty one. The shadow reports an emitter and stores
         * each transmit call's frequency and pattern.
         */
        @Implementation fun __constructor__(context: Context) {}
        @Implementation fun hasIrEmitter() = true
        @Implementation fun transmit(frequency: Int, pattern: IntArray) { sent.add(frequency to pattern) }
        /**
         * sent is a companion list shared by every instance and every test, so a test that reads
         * it clears it first.
         */
        companion object { val sent = ArrayList<Pair<Int, IntArray>>() }
    }

    private val remote = StandInRemote()

    @Before
    fun setUp() = remote.setUp()

    @After
    fun tearDown() = remote.tearDown()

    /**
     * Builds the eight-byte frame expected for a key. The second byte is 1 on press and 0 on
     * release, and the code is split into code/16+224 and code%16. For example, frame(1, 16) is 4,
     * 1, 0, 0, 0, 0, 225, 0.
     */
    private fun frame(down: Int, code: Int) = byteArrayOf(4, down.toByte(), 0, 0, 0, 0, (code / 16 + 224).toByte(), (code % 16).toByte())

    private fun tabs(activity: BaseRemoteActivity): List<TextView> = activity.binding.topBar.binding.featuresRecycler.let { g ->
        (0 until g.childCount).map { g.getChildAt(it) as TextView }
    }

    /**
     * Counts the AlertDialogView children added directly to the root view.
     */
    private fun dialogs(activity: BaseRemoteActivity) = activity.binding.rootView.let { r -> (0 until r.childCount).count { r.getChildAt(it) is alert.AlertDialogView } }

    @Test
    fun afterConnectingTheRemoteOpensWithTheTopBarsFeaturesAndWithoutAnAdapterGoesBackToSelection() {
        val activity = remote.connect()
        assertEquals(listOf("MEDIA", "REMOTE", "TOUCH_PAD"), tabs(activity).map { it.text.toString() })
        assertTrue(activity.getCurrentFragment() is FragmentRemote)
        assertEquals(View.VISIBLE, activity.binding.topBar.binding.micBtn.visibility)

        // With no adapter in App.lastAdapter, the smart screen finishes at once and starts
        // RemoteSelectActivity.
        App.lastAdapter = null
        val again = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
        assertEquals(RemoteSelectActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFeatureTabSwapsTheFragmentAndTheLastOneOpenedComesBack() {
        val activity = remote.connect()
        tabs(activity).first { it.text == "MEDIA" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.getCurrentFragment() is FragmentTv)
        // The tab's feature name is saved as last_opened_feature, and the next screen built reads
        // it to pick its first fragment.
        assertEquals("MEDIA", App.prefs().getString("last_opened_feature", null))
        assertTrue(tabs(activity).first { it.text == "MEDIA" }.isSelected)

        // A second swap goes too, and apps is never the one restored.
        activity.showFeature(FeatureType.APPS)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.getCurrentFragment() is FragmentApps)
        // After apps is shown, a new screen opens on FragmentRemote rather than FragmentApps.
        // Setting the saved feature to MEDIA then makes the next screen open FragmentTv.
        val next = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java).setup().get()
        assertTrue(next.getCurrentFragment() is FragmentRemote)

        App.prefs().putString("last_opened_feature", "MEDIA")
        val restored = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java).setup().get()
        assertTrue(restored.getCurrentFragment() is FragmentTv)
    }

    @Test
    fun aKeyAndATopBarButtonReachTheBoxAsTheirCodes() {
        val activity = remote.connect()
        activity.sendKey(SendKeyAction("navigation_up"), ButtonStyle.NORMAL_BUTTON) {}
        remote.settle(5_000) { remote.box!!.frames.size >= 2 }
        // A single key sends a press frame and then a release frame, both for code 16.
        assertArrayEquals(frame(1, 16), remote.box!!.frames[0])
        assertArrayEquals(frame(0, 16), remote.box!!.frames[1])

        (activity.binding.topBar.binding.capabilitiesHolder.getChildAt(1) as TextView).also { assertEquals("POWER", it.text) }.performClick()
        remote.settle(5_000) { remote.keyCodes().size >= 2 }
        assertEquals(listOf(16, 0), remote.keyCodes())
    }

    @Test
    fun typedTextGoesToTheBoxLetterByLetter() {
        val activity = remote.connect()
        (activity.binding.topBar.binding.capabilitiesHolder.getChildAt(0) as TextView).also { assertEquals("KEYBOARD", it.text) }.performClick()
        remote.settle(5_000) { activity.findViewById<EditText>(R.id.inputET) != null }
        // A letter typed while the remote has no context is dropped, and typing goes on once it has one.
        val model = App.lastAdapter!!
        val context = model.context
        // Clearing the adapter's context makes the "b" typed next get dropped. The context is
        // restored before the remaining text is set.
        model.context = null
        activity.findViewById<EditText>(R.id.inputET).setText("b")
        remote.settle(1_000) { true }
        model.context = context
        // Each setText adds one character to the previous text, and only the new character shows
        // up as a key code.
        listOf("ba", "ba1", "ba1 ").forEach { activity.findViewById<EditText>(R.id.inputET).setText(it); remote.settle(5_000) { true } }
        remote.settle(5_000) { remote.keyCodes().size >= 3 }
        // a is on key 2, then the digit 1, then space on 0.
        assertEquals(listOf(50, 49, 48), remote.keyCodes())
    }

    @Test
    fun theRecommendDialogShowsAtItsStartupCountAndTheSettingsRedDotUntilSettingsAreSeen() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("recommend_us_session_count" to 2L))
        // putInt takes the value before the key. With startup_count at 2 and
        // recommend_us_session_count at 2, one dialog shows and the red dot is visible.
        App.prefs().putInt(2, "startup_count")
        val activity = remote.connect()
        assertEquals(View.VISIBLE, activity.binding.topBar.binding.settingsRedDotIndicator.visibility)
        assertEquals(1, dialogs(activity))

        // At a count of 3, no dialog shows. Opening settings clears the red-dot flag, so the next
        // screen hides the dot.
        App.prefs().putInt(3, "startup_count")
        activity.showFeature(FeatureType.SETTINGS)
        shadowOf(Looper.getMainLooper()).idle()
        val next = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java).setup().get()
        assertEquals(View.GONE, next.binding.topBar.binding.settingsRedDotIndicator.visibility)
        assertEquals(0, dialogs(next))
        assertTrue(!App.prefs().getBoolean(CapabilityRegistry.redDotKeyPrimary, true))
    }

    @Test
    fun inIrModeAKeyGoesOutThroughTheIrBlaster() {
        RecordingIr.sent.clear()
        val activity = Robolectric.buildActivity(OnlineContainerIRActivity::class.java).setup().get()
        activity.sendKey(SendKeyAction("general_power"), ButtonStyle.NORMAL_BUTTON, null)
        remote.settle(5_000) { RecordingIr.sent.isNotEmpty() }
        // In IR mode the key goes through ConsumerIrManager as exactly one transmission.
        val (frequency, pattern) = RecordingIr.sent.single()
        assertEquals(36000, frequency)
        // Leader 6 units on, 2 off, then the start bit's 1 unit on: RC6 at 444 µs a unit.
        assertEquals(listOf(2664, 888, 444), pattern.take(3))
        assertEquals(View.GONE, activity.binding.topBar.binding.micBtn.visibility)
    }
}
