/*
 * Tests jobs that SwitchLambda runs for the app's screens, chosen by the number passed first:
 * switching session mode from settings or from search, and setting the top bar's mode. It also
 * tests the settings app-info row and opening a file's cast list. settings builds the settings
 * screen with a sender tag, and that tag decides where a confirmed switch leads. The saved session
 * state in App.prefs carries over from one step to the next. idle runs one second of main-looper
 * time so that posted work and animations finish.
 */
package app.lambda

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.connection.ui.PopupDialogView
import app.filecast.ListScreen
import app.files.FileBrowserFragment
import app.media.Asset
import app.topbar.TopBarMode
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.onlinecontainer.types.ir.builtin.OnlineContainerIRActivity
import com.bravovik.SkyDERemote.onlinecontainer.types.ir.input.OnlineContainerIRInputActivity
import com.bravovik.SkyDERemote.remoteselect.RemoteSelectActivity
import com.bravovik.SkyDERemote.search.SearchActivityNew
import com.bravovik.SkyDERemote.settings.SettingsActivity
import com.bravovik.SkyDERemote.viewsused.settings.SettingsListItemText
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session2.SessionState
import session2.SessionStateManager
import java.time.Duration

/** The app's jobs in SwitchLambda, run from the screens that hold them. */
@RunWith(RobolectricTestRunner::class)
class SwitchLambdaTest {
    /**
     * Builds, starts and resumes SettingsActivity with the given sender_tag extra, the one value
     * the tests below vary.
     */
    private fun settings(sender: Int) = Robolectric.buildActivity(SettingsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java).putExtra("sender_tag", sender)).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Picks the other mode on the settings session row and confirms it in the popup. */
    private fun switchMode(activity: SettingsActivity) {
        val row = activity.findViewById<RecyclerView>(R.id.rvList).getChildAt(1) as ViewGroup
        (0 until row.childCount).map(row::getChildAt).filterIsInstance<Button>().first { it.isEnabled }.performClick()
        idle()
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (0 until root.childCount).map(root::getChildAt).filterIsInstance<PopupDialogView>().last().binding.switchButton.performClick()
        idle()
    }

    @Test
    fun aModeSwitchInSettingsIsSavedAndLeavesSettingsByItsSender() {
        App.prefs().putBoolean("is_app_smart", true)
        SessionStateManager.saveSessionState(SessionState.INPUT)
        // Sender 1 starts from the saved INPUT mode. The switch saves SMART and returns to
        // RemoteSelectActivity, clearing the activities above it.
        val fromSearch = settings(1)
        switchMode(fromSearch)
        assertEquals("SMART", App.prefs().getString("curr_session_state_name", null))
        val next = shadowOf(fromSearch).nextStartedActivity
        assertEquals(RemoteSelectActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, next.flags)
        assertTrue(fromSearch.isFinishing)

        // Opened from remote selection, settings only close.
        val fromSelection = settings(0)
        switchMode(fromSelection)
        assertEquals("INPUT", App.prefs().getString("curr_session_state_name", null))
        assertNull(shadowOf(fromSelection).nextStartedActivity)
        assertTrue(fromSelection.isFinishing)
    }

    @Test
    fun theAppInfoRowIsTitledWithTheAppsName() {
        SessionStateManager.saveSessionState(SessionState.INPUT)
        val row = settings(0).findViewById<SettingsListItemText>(R.id.settingsAppInfo)
        assertEquals("Sky DE Remote", row.binding.settingsItemTitle.text.toString())
    }

    @Test
    fun aModeSwitchFromSearchOpensThatRemoteAndSmartIsRefused() {
        val activity = Robolectric.buildActivity(SearchActivityNew::class.java).create().get()
        // SwitchLambda takes the state inside a Ref.ObjectRef, so this helper wraps each value in
        // one.
        fun state(s: SessionState) = Ref.ObjectRef<SessionState>().apply { element = s }
        // Choosing INPUT from search saves it, opens OnlineContainerIRInputActivity and finishes
        // search. Choosing SMART is refused with a RuntimeException instead.
        SwitchLambda(22, state(SessionState.INPUT), activity).invoke()
        assertEquals(OnlineContainerIRInputActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("INPUT", App.prefs().getString("curr_session_state_name", null))
        assertTrue(activity.isFinishing)
        assertThrows(RuntimeException::class.java) { SwitchLambda(22, state(SessionState.SMART), activity).invoke() }
    }

    @Test
    fun theTopBarModeShowsOrHidesTheMicAndInfoButtons() {
        val activity = Robolectric.buildActivity(OnlineContainerIRActivity::class.java).setup().get()
        val bar = activity.binding.topBar.binding
        assertEquals(View.GONE, bar.micBtn.visibility)
        // ONLINE shows both the mic button and the info button, and OFFLINE hides the info button
        // again. The IR screen starts with the mic hidden.
        SwitchLambda(16, activity, TopBarMode.ONLINE).invoke()
        assertEquals(View.VISIBLE, bar.micBtn.visibility)
        assertEquals(View.VISIBLE, bar.infoBtn.visibility)
        SwitchLambda(16, activity, TopBarMode.OFFLINE).invoke()
        assertEquals(View.GONE, bar.infoBtn.visibility)
    }

    @Test
    fun anAssetOpensItsCastListOverTheFeatureAndBackReturns() {
        val activity = Robolectric.buildActivity(OnlineContainerIRActivity::class.java).setup().get()
        idle()
        val fm = activity.supportFragmentManager
        // With one asset, the browser's first child is the row clicked below.
        val browser = FileBrowserFragment().apply { assets = listOf(Asset("Holiday.pdf", "/files/Holiday.pdf")) }
        fm.beginTransaction().replace(R.id.f_place_holder, browser, "curr_frag").commitNow()
        (browser.requireView() as ViewGroup).getChildAt(0).performClick()
        idle()
        // The cast list replaces the browser in f_place_holder and goes onto the back stack as
        // "file_cast_fragment", so pressing back pops it and the browser returns.
        val list = fm.findFragmentById(R.id.f_place_holder) as ListScreen
        assertEquals("Holiday.pdf", list.asset!!.name)
        assertEquals("file_cast_fragment", fm.getBackStackEntryAt(0).name)
        // Feature tabs wait while the list is shown.
        assertTrue(!activity.fragmentSwapAllowed)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(fm.findFragmentById(R.id.f_place_holder) is FileBrowserFragment)
    }
}
