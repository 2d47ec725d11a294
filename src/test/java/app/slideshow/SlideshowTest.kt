/*
 * Tests the slideshow screen and neighbouring callbacks under Robolectric. It covers duration and
 * resolution setup before start, stepping through pictures, closing when no assets are given, the
 * preview overlay's seek handling, a track download's completion, and the preview controller's
 * release and resume. open hosts a SlideshowFragment on the back stack with its assets under
 * slideshow_assets and idles so the fragment attaches. ProgressListener and StripSetupCallback are
 * shared classes built with a different argument per job.
 */
package app.slideshow

import android.os.Bundle
import testutil.tap
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.brarolor.DeviceConnectionController
import app.items.DownloadItem
import app.remote.ui2.StripSetupCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preview.PreviewPlayerView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SlideshowTest {
    /**
     * A half-second idle is enough for commits and posted UI updates here.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun open(assets: ArrayList<String>?): Pair<FragmentActivity, SlideshowFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(page)
        // Null assets leave arguments null, which is the case where the screen closes itself.
        val screen = SlideshowFragment().apply { arguments = assets?.let { Bundle().apply { putSerializable("slideshow_assets", it) } } }
        // commit is asynchronous; the settle that follows lets it execute.
        activity.supportFragmentManager.beginTransaction().add(page.id, screen).addToBackStack(null).commit()
        settle()
        return activity to screen
    }

    @Test
    fun setupDurationTooltipResolutionThenStartBackAndForward() {
        val (_, screen) = open(arrayListOf("a.jpg", "b.jpg", "c.jpg"))
        val ui = screen.binding!!
        // Minutes are progress plus 2 (14 gives 16), so the default 6 means 8 minutes within the 2
        // to 30 range.
        assertEquals(6, ui.seekBar.progress)
        assertEquals("2 min", ui.minText.text.toString())
        assertEquals("30 min", ui.maxText.text.toString())
        // Start stays disabled at half alpha until a resolution is chosen.
        assertFalse(ui.startButton.isEnabled)
        assertEquals(0.5f, ui.startButton.alpha)

        // Dragging to 14 shows 16 minutes in the tooltip; letting go dismisses it.
        ui.seekBar.layout(0, 0, 300, 40)
        // A real size for the seek bar lets the tooltip be placed when progress changes.
        ui.seekBar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        ui.seekBar.progress = 14
        settle()
        assertTrue(screen.balloon!!.f)
        // Calling onStopTrackingTouch directly acts as letting go of the bar.
        ProgressListener(screen, 0).onStopTrackingTouch(ui.seekBar)
        settle()
        assertFalse(screen.balloon!!.f)

        tap(ui.resolutionButton)
        val list = screen.closure.list!!
        // Measuring and laying out the list at 500 px makes its rows exist, so one can be found by
        // position.
        list.measure(0, 0); list.layout(0, 0, 500, 500)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("1920 × 1080", ui.resolutionText.text.toString())
        assertTrue(ui.startButton.isEnabled)
        assertEquals(1f, ui.startButton.alpha)

        // 16 minutes over 3 pictures: one every 320 s.
        tap(ui.startButton)
        settle()
        assertEquals("1 / 3", ui.toolbar.subtitle.toString())
        // Advancing 320 s of looper time moves exactly one picture on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(320))
        assertEquals("2 / 3", ui.toolbar.subtitle.toString())
        tap(ui.forwardButton); settle()
        assertEquals("3 / 3", ui.toolbar.subtitle.toString())
        tap(ui.backButton); settle()
        assertEquals("2 / 3", ui.toolbar.subtitle.toString())
    }

    @Test
    fun withoutAssetsTheScreenClosesItself() {
        val (activity, screen) = open(null)
        // With no assets the fragment removes itself and its back stack entry, leaving zero
        // entries.
        assertFalse(screen.isAdded)
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun previewSeekShowsTheTimeAndAsksTheControllerToSeek() {
        val overlay = PreviewPlayerView(org.robolectric.RuntimeEnvironment.getApplication())
        val controller = DeviceConnectionController()
        overlay.callback = controller
        val seek = ProgressListener(overlay, 1)
        seek.onStartTrackingTouch(overlay.binding.seekBar)
        assertTrue(overlay.isSeeking)
        // Progress counts seconds: 75 reads as 1:15, since 75 = 60 + 15.
        seek.onProgressChanged(overlay.binding.seekBar, 75, true)
        assertEquals("1:15", overlay.binding.positionTv.text.toString())
        seek.onStopTrackingTouch(overlay.binding.seekBar)
        // The seek is asked for on release, and the overlay then leaves seeking mode.
        assertTrue(controller.seekRequested)
        assertFalse(overlay.isSeeking)
    }

    @Test
    fun trackDownloadDoneTellsTheCompletion() {
        val (_, screen) = open(arrayListOf("a.jpg"))
        var told: Any? = "nothing"
        // A successful download reports null to the completion, and a failure hands over the very
        // same exception.
        StripSetupCallback(screen.session, DownloadItem("Song"), { e: Exception? -> told = e }, 5).invoke(Result.success(java.io.File("x")))
        assertNull(told)
        val error = java.io.IOException("offline")
        StripSetupCallback(screen.session, DownloadItem("Song"), { e: Exception? -> told = e }, 5).invoke(Result.failure<java.io.File>(error))
        assertEquals(error, told)
    }

    @Test
    fun previewReleaseCancelsDownloadsAndClosesThePreviewThenResumeRestarts() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val content = FrameLayout(activity)
        // The overlay holds a choice list and a preview player, each tagged, and release must
        // remove both.
        content.addView(dialogs.ChoiceListDialogView(activity).apply { tag = "BottomCustomChoiceListDialogView" })
        content.addView(PreviewPlayerView(activity).apply { tag = 99123 })
        var ticks = 0
        val controller = DeviceConnectionController().apply {
            container = fragments.PreviewFragment().apply { binding = fragments.PreviewFragment.Binding(content) }
            session = previewlist.PreviewSession().apply { adapter.downloadingPositions.add(0) }
            handler = android.os.Handler(Looper.getMainLooper())
            host = android.media.MediaPlayer()
            // ticks counts how often the state task runs, so resume can be checked.
            state = object : runnables.ReconnectTask() { override fun run() { ticks++ } }
        }
        val download = kotlinx.coroutines.Job()
        // A running download registered by name; release must cancel it and empty the registry.
        downloads.DownloadRegistry.tasks["calm.mp3"] = download
        controller.release()
        assertTrue(download.isCancelled)
        assertTrue(downloads.DownloadRegistry.tasks.isEmpty())
        assertTrue((controller.session as previewlist.PreviewSession).adapter.downloadingPositions.isEmpty())
        assertEquals(0, content.childCount)
        // release drops the MediaPlayer host to null.
        assertNull(controller.host)
        // resume schedules the state task on the main-looper handler, and the settle runs it once.
        controller.resume()
        settle()
        assertEquals(1, ticks)
        assertTrue(controller.isActive)
    }
}
