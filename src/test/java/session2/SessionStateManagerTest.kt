/*
 * Shows the session-state change popup over a plain activity and checks its three buttons. Each
 * popup() call asks SessionStateManager to show the dialog for a move from the saved SMART state
 * to IR. It then idles so the popup is added to the root and returns the newest PopupDialogView.
 * The callback records every state it is given.
 */
package session2

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.connection.ui.PopupDialogView
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.learnmore.LearnMoreActivityNew
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SessionStateManagerTest {

    @Test
    fun popupLearnMoreOpensTheStateCancelClosesAndSwitchSavesAndMovesOn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val root = ConstraintLayout(activity).also { activity.setContentView(it) }
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        SessionStateManager.saveSessionState(SessionState.SMART)
        val moved = ArrayList<SessionState>()
        fun popup(): PopupDialogView {
            SessionStateManager.showStateChangeDialog(activity, root, SessionState.IR) { moved.add(it) }
            idle()
            return (0 until root.childCount).map(root::getChildAt).filterIsInstance<PopupDialogView>().last()
        }

        popup().binding.learnMoreBtn.performClick()
        val learnMore = shadowOf(activity).nextStartedActivity
        assertEquals(LearnMoreActivityNew::class.java.name, learnMore.component!!.className)
        // The learn-more screen receives the state the popup offered, under the first_state extra.
        assertEquals(SessionState.IR, learnMore.getSerializableExtra("first_state"))
        idle()

        popup().binding.cancelBtn.performClick()
        idle()
        // An empty root means no popup is left, the learn-more one included, and cancelling keeps
        // the session at SMART.
        assertEquals(0, root.childCount)
        assertEquals(SessionState.SMART, SessionStateManager.getCurrentSessionState())

        popup().binding.switchButton.performClick()
        idle()
        assertEquals(0, root.childCount)
        assertEquals("IR", App.prefs().getString("curr_session_state_name", null))
        // The callback ran once, for the switch only; neither learn-more nor cancel called it.
        assertEquals(listOf(SessionState.IR), moved)
    }
}
