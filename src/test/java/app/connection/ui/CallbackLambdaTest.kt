/*
 * Robolectric tests of the app flows that run through CallbackLambda: popup buttons, manual IP
 * entry, the last-connection check against a SkyBoxStandIn, the learn-more action and the media
 * tab. Views are pressed with down and up touch events, and the main looper is idled for 2 s after
 * each step so posted work and animations finish. Shared state such as PortCache is restored in
 * finally blocks.
 */
package app.connection.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.connection.state.ConnectedToPlatform
import app.connection.state.Disconnected
import app.connection.state.checkLastConnection
import app.platform.PlatformType
import app.popup.alert.AlertPopupView
import app.popup.cancel.CancelPopupView
import app.popup.choice.ChoicePopupView
import app.popup.confirm.ClosablePopupView
import app.popup.confirm.DonePopupView
import app.viewmodel.RemoteViewModel
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.connect.ConnectionActivity
import com.bravovik.SkyDERemote.manualconnection.ManualConnectionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skybox.SkyBoxStandIn
import java.time.Duration

/** CallbackLambda's app cases, reached from the views and screens that create it. */
@RunWith(RobolectricTestRunner::class)
class CallbackLambdaTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Sends a down event and, 200 ms later, an up event at (1, 1), so touch listeners see a real
     * press, which performClick would skip.
     */
    private fun hold(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    @Test
    fun eachPopupsButtonClosesItAndRunsItsCallback() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val root = ConstraintLayout(activity).also { activity.setContentView(it) }
        val calls = ArrayList<String>()
        // ClosablePopupView has no callback, so five popups give four calls.
        val popups = listOf(
            AlertPopupView(activity).apply { userOnBtnClick = { calls += "alert" } },
            CancelPopupView(activity).apply { userOnCancelBtnClick = { calls += "cancel" } },
            DonePopupView(activity).apply { userOnDoneClick = { calls += "done" } },
            ClosablePopupView(activity),
            ChoicePopupView(activity).apply { callback = { calls += "choice" } }
        )
        for (popup in popups) {
            popup.show(root, false)
            idle()
            assertEquals(root, popup.parent)
            // Pressing the button must detach the popup and run its callback.
            hold(popup.binding.button)
            assertNull(popup.parent)
        }
        assertEquals(listOf("alert", "cancel", "done", "choice"), calls)

        // Closed without its animation, a popup still runs the caller's callback.
        popups[0].show(root, false)
        idle()
        popups[0].dismiss(false) { calls += "dismissed" }
        assertNull(popups[0].parent)
        assertEquals("dismissed", calls.last())
    }

    @Test
    fun manualEntryAlertsOnABadAddressAndConnectsToAGoodOne() {
        val manual = Robolectric.buildActivity(ManualConnectionActivity::class.java).setup().get()
        // Three octets are not a valid address, so an alert appears and no screen starts.
        manual.binding.ipEditText.setText("192.168.1")
        hold(manual.binding.connectBtn)
        // single() fails unless exactly one AlertPopupView was added to the root.
        val alert = (0 until manual.binding.root.childCount).map { manual.binding.root.getChildAt(it) }
            .filterIsInstance<AlertPopupView>().single()
        assertEquals(manual.getString(R.string.manual_ip_invalid), alert.binding.message.text.toString())
        assertNull(shadowOf(manual).nextStartedActivity)
        // The alert locks the screen until its button closes it.
        hold(alert.binding.button)
        assertNull(alert.parent)

        // Commas are accepted: this input connects and is stored as 127.0.0.1.
        manual.binding.ipEditText.setText("127,0,0,1")
        hold(manual.binding.connectBtn)
        assertEquals(ConnectionActivity::class.java.name, shadowOf(manual).nextStartedActivity.component!!.className)
        assertEquals("127.0.0.1", session.Connection.device!!.ip)
    }

    @Test
    fun theLastConnectionCheckReportsWhatTheBoxConnectorSays() {
        val viewModel = RemoteViewModel()
        // Runs the check to completion, lets posted LiveData updates land, and returns the view
        // model's state.
        fun check(): Any? {
            runBlocking { checkLastConnection(viewModel) }
            idle()
            return viewModel.stateLiveData.value
        }
        // With no saved IP the check reports "Error: No device"; with an IP but no connector it
        // reports "Error: No resources".
        assertEquals("Error: No device", ((check() as Disconnected).exception.cause as Exception).message)
        App.prefs().putString("last_connection_attempt_device_ip", "127.0.0.1")
        assertEquals("Error: No resources", ((check() as Disconnected).exception.cause as Exception).message)

        // A connector with an open socket to the box: the platform comes back through CallbackLambda 24.
        val sky = SkyBoxStandIn(true)
        // The cached ports are copied and cleared, then restored in finally, so this test leaves
        // PortCache as it found it.
        val savedPorts = ports.PortCache.ports.toList()
        ports.PortCache.ports.clear()
        try {
            App.prefs().putInt(sky.port, "sky_last_used_port")
            val device = com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice("127.0.0.1", "127.0.0.1")
            val holder = connectors.TaggedHolder(8, false)
            // The holder becomes the view model's connector, so checkLastConnection asks it.
            viewModel.connectorHelper.connector = holder
            runBlocking { holder.probeDevice(App.instance, device) }
            // An open socket to the box reports the Sky platform; after closeConnection, the same
            // check reports "Error: Not connected".
            assertEquals(ConnectedToPlatform(PlatformType.USER_PLATFORM_SKY), check())
            holder.closeConnection()
            assertEquals("Error: Not connected", ((check() as Disconnected).exception.cause as Exception).message)
        } finally {
            sky.close()
            ports.PortCache.ports.addAll(savedPorts)
        }
    }

    /** The learn-more screen's fragment: its action (TaskRunnable kind 5) switches to SMART. */
    class LearnMore : androidx.fragment.app.Fragment(), app.navigation.NavigationHost

    @Test
    fun learnMoresActionSwitchesToSmartAndGoesBackToRemoteSelection() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val fragment = LearnMore()
        // commitNow attaches the fragment, which has no view container, before TaskRunnable runs.
        activity.supportFragmentManager.beginTransaction().add(fragment, "lm").commitNow()
        // The view is laid out at 100 by 100 so hold's touch at (1, 1) lands inside it.
        val action = ConstraintLayout(activity).apply { layout(0, 0, 100, 100) }
        // The binding is built from plain views instead of inflating the layout.
        val binding = app.databinding.FragmentLearnMoreSmartBinding(android.widget.FrameLayout(activity), androidx.appcompat.widget.AppCompatTextView(activity),
            com.bravovik.SkyDERemote.addtomodulesssss.views.InstructionalLinearLayout(activity), action, androidx.appcompat.widget.AppCompatImageView(activity))
        app.tasks2.TaskRunnable(binding, activity, fragment, 5).run()
        hold(action)
        assertEquals("SMART", App.prefs().getString("curr_session_state_name", null))
        assertEquals(com.bravovik.SkyDERemote.remoteselect.RemoteSelectActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun openMediaShowsTheMediaTab() {
        // The activity is set up and idled so its fragment placeholder exists before
        // CallbackLambda 22 runs.
        val activity = Robolectric.buildActivity(com.bravovik.SkyDERemote.onlinecontainer.types.ir.builtin.OnlineContainerIRActivity::class.java).setup().get()
        idle()
        CallbackLambda(activity, 22).invoke(null)
        idle()
        // CallbackLambda 22 puts FragmentTv into the f_place_holder container.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.f_place_holder) is tv.FragmentTv)
    }
}
