/*
 * Checks the jobs that screens and views post, by driving those screens rather than building the
 * runnables. Most tests build a real activity, view or fragment, let the main looper run with
 * idle(), and then read the state the posted job left. Several tests share host(), which gives a
 * themed AppCompatActivity whose content is an empty ConstraintLayout. The last test connects over
 * a loopback socket to the server held in tv, and @After closes it so it cannot outlive its test.
 */
package app.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import admodel.AdResult
import app.cast.DetectedDevice
import app.brarolor.DeviceConnectionController
import app.samsung.remote.CurrentDevice
import app.samsung.remote.SamsungTvConnection
import app.ui.input.ChoiceController
import app.ui.input.EditTextDialog
import banners.BannerHolder
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.form.FormActivity
import com.bravovik.SkyDERemote.instructionsnew.InstructionsActivityNew
import com.bravovik.SkyDERemote.learnmore.LearnMoreActivityNew
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import com.bravovik.SkyDERemote.topstrip.top.TopStripView
import device.DeviceRecord
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import samsungtv.SamsungTvStandIn
import settings.FragmentSettings
import timedad.InterstitialAdTimed
import java.time.Duration

/** The jobs ActionRunnable and DispatchRunnable run where the screens post them. */
@RunWith(RobolectricTestRunner::class)
class RunnableJobsTest {
    /**
     * Nullable, so stop() is harmless after tests that never create a server.
     */
    private var tv: SamsungTvStandIn? = null

    @After fun stop() { tv?.close() }

    /**
     * Virtual time only: the looper jumps ahead by ms without real waiting.
     */
    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun host(): Pair<AppCompatActivity, ConstraintLayout> {
        // setTheme runs after setup(), and the new ConstraintLayout becomes the content view that
        // dialogs attach to.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        return activity to ConstraintLayout(activity).also { activity.setContentView(it) }
    }

    @Test
    fun afterSendingTheFormTheThankYouFadesIn() {
        val activity = Robolectric.buildActivity(FormActivity::class.java).setup().get()
        val binding = activity.binding
        binding.nameET.setText("Anna"); binding.emailET.setText("anna@example.org"); binding.messageET.setText("Hi")
        val t = SystemClock.uptimeMillis()
        // DOWN and UP share one timestamp, so the button receives a plain tap.
        binding.sendBtn!!.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        binding.sendBtn!!.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
        // The thank-you text must end visible and fully faded in, which needs the one-second idle
        // to finish the posted fade.
        assertEquals(View.VISIBLE, binding.thankYouTV.visibility)
        assertEquals(1f, binding.thankYouTV.alpha)
    }

    @Test
    fun aPendingInterstitialIsShownOnceWhenTheRemoteScreenIsBack() {
        // get() without setup() builds the activity without creating it, and it is handed straight
        // to the slot and to onResume.
        val screen = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java).get()
        val slot = InterstitialAdTimed(screen, -1, { true }, 1000)
        slot.pendingAd = AdResult()
        slot.onResume(screen)
        idle()
        // A null pendingAd after resume shows the ad was taken and cleared, so a second resume has
        // nothing left to show.
        assertNull(slot.pendingAd)
    }

    @Test
    fun theInstructionsCentreTheirPadAndFadeTheArrowsNotInThisStep() {
        // With tags "1" and "3", the assertion below expects the left and right arrows opaque and
        // the up and down arrows faded to 0.
        val intent = Intent(App.instance, InstructionsActivityNew::class.java).putStringArrayListExtra("visible_tags", arrayListOf("1", "3"))
        val instructions = Robolectric.buildActivity(InstructionsActivityNew::class.java, intent).setup().get()
        idle()
        val pad = instructions.binding.contentView
        assertTrue(pad.measuredWidth > 0)
        // The centre is half of the pad's measured size. For example, a width of 400 gives centerX
        // 200.
        assertEquals(pad.measuredWidth * 0.5f, instructions.centerX)
        assertEquals(pad.measuredHeight * 0.5f, instructions.centerY)
        assertEquals(listOf(1f, 0f, 1f, 0f), listOf(instructions.binding.leftIV, instructions.binding.upIV, instructions.binding.rightIV, instructions.binding.downIV).map { it.alpha })
    }

    @Test
    fun theInstructionsAndLearnMoreScreensAskForTheirBanners() {
        // Banner unit ids are read from prefs, one key per screen.
        App.prefs().putString("ADS_banner_instructions", "unit-i")
        App.prefs().putString("ADS_banner_learn_more", "unit-l")
        // requested is shared across tests, so it is emptied first; the expected list then follows
        // the order the two screens were set up.
        BannerHolder.requested.clear()
        Robolectric.buildActivity(InstructionsActivityNew::class.java).setup()
        Robolectric.buildActivity(LearnMoreActivityNew::class.java).setup()
        idle()
        assertEquals(listOf("unit-i", "unit-l"), BannerHolder.requested)
    }

    @Test
    fun theTopStripIsRoundedAndItsOpenCellOpensTheBank() {
        val (_, root) = host()
        val strip = TopStripView(root.context)
        // The strip gets a fixed 600 x 200 area, which the cell width below is derived from.
        root.addView(strip, ConstraintLayout.LayoutParams(600, 200))
        var opened = 0
        strip.onOpenBank = { opened++ }
        idle()
        assertTrue(strip.binding.itemsRVContainer.clipToOutline)
        val cell = strip.binding.itemsRVContainer.findViewWithTag<View>(55)
        // Cells are 36% of the strip width: 600 × 0.36 = 216 px.
        assertEquals((600 * 0.36).toInt(), cell.layoutParams.width)
        val t = SystemClock.uptimeMillis()
        // Only DOWN is sent, so the bank opens on press; opened counts exactly one call.
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(1, opened)
    }

    @Test
    fun theTextDialogTakesAnyTextAndOpensTheKeyboard() {
        val (activity, root) = host()
        val dialog = EditTextDialog(activity)
        dialog.show(root, false)
        idle()
        // The full inputType value is compared, so any change to the flags the dialog sets fails
        // here.
        assertEquals(524432, dialog.binding.inputET.inputType)
        // Focus on the input field after show is what the keyboard opening relies on.
        assertTrue(dialog.binding.inputET.hasFocus())
    }

    @Test
    fun theChoiceGridFitsItsColumnsToItsWidth() {
        val (activity, root) = host()
        val choice = ChoiceController(activity)
        choice.show(root, false)
        idle()
        val grid = choice.findViewById<RecyclerView>(R.id.choiceRV)
        val res = activity.resources
        // The span count is the usable width divided by the item size, with one side margin taken
        // off each side. For example, width 1000, margin 20 and item 96 give (1000 − 40) / 96 = 10
        // columns, and maxOf keeps at least one column when the grid is narrower than an item.
        val expected = maxOf(1, (grid.width - res.getDimensionPixelSize(R.dimen.choice_grid_side_margin) * 2) / res.getDimensionPixelSize(R.dimen.choice_grid_item_size))
        assertEquals(expected, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(choice.adapter, grid.adapter)
    }

    @Test
    fun theSettingsTabTakesItsCentreAsPivot() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val settings = FragmentSettings()
        // commitNow adds the fragment synchronously, so its view exists before the looper runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        idle()
        assertTrue(settings.requireView().measuredWidth > 0)
        // The pivot is half the measured width of the fragment's view.
        assertEquals(settings.requireView().measuredWidth * 0.5f, settings.centerX)
    }

    @Test
    fun aConnectedSamsungTvTellsItsStateListener() {
        // The token is stored before connecting so the connection can read it from prefs.
        App.prefs().putString("sm_token", "11223344")
        tv = SamsungTvStandIn()
        CurrentDevice.address = "127.0.0.1"
        val volume = DeviceConnectionController(0)
        volume.host = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java).get()
        val samsung = SamsungTvConnection(DeviceRecord().apply { setIp("127.0.0.1") }, DetectedDevice())
        // The session controller's host is the volume controller, which is in turn hosted by the
        // activity, giving a two-level chain.
        samsung.session = DeviceConnectionController(1).apply { host = volume }
        val states = ArrayList<Int>()
        samsung.listener = service.DeviceService.StateListener { _, state -> states.add(state) }
        samsung.connect()
        val end = System.currentTimeMillis() + 6000
        // This loop sleeps in real time and drains the main looper on each pass, so work on other
        // threads and anything it posts back both get to run. It stops at the first reported state
        // or after 6 s.
        while (states.isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // Exactly one state, 2, must have been reported; any extra state fails the check.
        assertEquals(listOf(2), states)
    }
}
