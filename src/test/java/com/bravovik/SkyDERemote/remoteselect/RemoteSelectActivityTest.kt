/*
 * Covers RemoteSelectActivity. Choosing the box records the selection and its type in prefs, then
 * opens the screen for the saved session mode. On the first run SMART is stored as the session
 * state, and the supported states follow the HAS_IR and is_app_smart prefs.
 */
package com.bravovik.SkyDERemote.remoteselect

import android.widget.TextView
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import session2.SessionState
import session2.SessionStateManager
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteSelectActivityTest {

    @Test
    fun pickingTheBoxMakesTheSelectionReadyAndOpensTheScreenOfTheSessionMode() {
        // With INPUT as the saved mode, the pick leads to the IR input container named below.
        App.prefs().putString("curr_session_state_name", "INPUT")
        val activity = Robolectric.buildActivity(RemoteSelectActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.remoteSkyDE).performClick()
        assertTrue(activity.selection!!.isReady)
        assertEquals("DE", App.prefs().getString("sky_last_sky_type", null))
        assertEquals(
            "com.bravovik.SkyDERemote.onlinecontainer.types.ir.input.OnlineContainerIRInputActivity",
            shadowOf(activity).nextStartedActivity.component!!.className
        )
    }

    @Test
    fun firstRunSavesTheSmartStateAndTheSupportedStatesFollowThePrefs() {
        Robolectric.buildActivity(RemoteSelectActivity::class.java).setup()
        // No state was saved before the start, so the first run stores SMART.
        assertEquals(SessionState.SMART, SessionStateManager.getCurrentSessionState())
        assertEquals(listOf(SessionState.INPUT, SessionState.SMART), SessionStateManager.getSupportedStates())
        App.prefs().putBoolean("HAS_IR", true)
        App.prefs().putBoolean("is_app_smart", false)
        // HAS_IR true with is_app_smart false narrows the list to IR alone.
        assertEquals(listOf(SessionState.IR), SessionStateManager.getSupportedStates())
    }
}
