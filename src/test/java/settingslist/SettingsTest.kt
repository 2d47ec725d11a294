/*
 * Opens SettingsActivity with an optional sender_tag extra and checks its rows and session
 * switching. The first test clicks each row and reads the next started activity, then inspects the
 * session row in the list. The second marks the app as smart in prefs, switches mode through the
 * popup, and then opens the screen with a sender tag it expects to close on.
 */
package settingslist

import android.content.Context
import android.content.Intent
import testutil.tap
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.connection.ui.PopupDialogView
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.help.HelpSelectionActivity
import com.bravovik.SkyDERemote.remoteselect.RemoteSelectActivity
import com.bravovik.SkyDERemote.removeads.RemoveAdsActivity
import com.bravovik.SkyDERemote.settings.SettingsActivity
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A null tag leaves the extra out entirely.
     */
    private fun open(tag: Int?) = Robolectric.buildActivity(SettingsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java).apply { tag?.let { putExtra("sender_tag", it) } }
    ).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun rowsOpenTheirScreensAndBackCloses() {
        SessionStateManager.saveSessionState(SessionState.INPUT)
        val activity = open(0)
        // Each call takes the next started intent off the queue, so the checks must follow the
        // clicks in the same order.
        fun started() = shadowOf(activity).nextStartedActivity
        activity.findViewById<View>(R.id.settingsRemotePicker).performClick()
        assertEquals(RemoteSelectActivity::class.java.name, started().component!!.className)
        activity.findViewById<View>(R.id.settingsHelp).performClick()
        assertEquals(HelpSelectionActivity::class.java.name, started().component!!.className)
        activity.findViewById<View>(R.id.settingsAppInfo).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().action)
        val removeAds = activity.findViewById<View>(R.id.settingsRemoveAds)
        // The remove-ads row is sent a touch tap instead of performClick.
        tap(removeAds)
        assertEquals(RemoveAdsActivity::class.java.name, started().component!!.className)

        // The session row offers the supported modes; the current one is disabled.
        val row = activity.findViewById<RecyclerView>(R.id.rvList).getChildAt(1) as LinearLayout
        // listOf(false) requires exactly one button, and that button must be disabled. The next
        // test, with the app marked smart, finds an enabled button in the same row.
        val buttons = (0 until row.childCount).map(row::getChildAt).filterIsInstance<Button>()
        assertEquals(listOf(false), buttons.map { it.isEnabled })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun switchPopupSavesTheModeAndAnUnknownSenderCloses() {
        // commit writes synchronously, so the flag is stored before the activity opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_app_smart", true).commit()
        SessionStateManager.saveSessionState(SessionState.INPUT)
        val activity = open(2)
        val row = activity.findViewById<RecyclerView>(R.id.rvList).getChildAt(1) as LinearLayout
        (0 until row.childCount).map(row::getChildAt).filterIsInstance<Button>().first { it.isEnabled }.performClick()
        idle()
        // The popup is looked for among the children of the content frame's first child, the
        // layout the activity set.
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        (0 until root.childCount).map(root::getChildAt).filterIsInstance<PopupDialogView>().last().binding.switchButton.performClick()
        idle()
        assertEquals(SessionState.SMART, SessionStateManager.getCurrentSessionState())
        // With a sender tag of 7, the screen is expected to be finishing as soon as setup ends.
        assertTrue(open(7).isFinishing)
    }
}
