/*
 * Drives the slideshow music code through its callback objects under Robolectric and checks what a
 * user would see. The first test gives a track adapter a listing of storage files and expects the
 * new names merged in front, then gives it a failure. The second hands a prepared track to a
 * controller hosted by an attached PlayerFragment and reads the player bar. The third clicks the
 * preview button twice with different tags. Each test builds its own controller, so no state
 * passes between them.
 */
package music

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brarolor.MultiLambda
import app.brarolor.MusicController
import app.ui2.ActionLambda
import com.bravovik.SkyDERemote.R
import databinding.DialogItemsBinding
import dialogs.ItemsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import player.PlayerFragment
import preview.MusicPreviewView
import slideshow.SlideshowMusicController
import tracks.Track

/** The slideshow's music: the listed tracks (MultiLambda 13), the player bar (14), preview play/pause (ActionLambda 23). */
@RunWith(RobolectricTestRunner::class)
class MusicTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a Track carrying only a display name, which is the only field most of the assertions
     * read.
     */
    private fun track(name: String) = Track().apply { displayName = name }

    @Test
    fun listedFilesBecomeNamedTracksNewFirstWithoutDuplicatesOrTheErrorShows() {
        // The controller has no host here and only its presenter is used. The adapter comes from
        // that same presenter, so the callback and the assertions see one list.
        val controller = MusicController(null).apply { tracksPresenter = TracksPresenter() }
        val adapter = (controller.tracksPresenter as TracksPresenter).adapter
        adapter.tracks = arrayListOf(track("Calm"), track("Old Song"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Runs pending main-thread work so the RecyclerView is attached before the callback
        // changes its data.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ItemsDialog(context).apply { binding = DialogItemsBinding(this, RecyclerView(context)) }
        // happy_days.mp3 is new, while calm.mp3 matches the existing Calm track. The expected
        // result therefore lists Happy Days, then Calm and Old Song, with no second Calm.
        val files = listOf("slideshow/music/happy_days.mp3", "slideshow/music/calm.mp3").map { com.google.firebase.storage.g_2(Uri.parse(it)) }
        MultiLambda(13, controller, dialog).invoke(Result.success(files))
        assertEquals(listOf("Happy Days", "Calm", "Old Song"), adapter.tracks.map { it.displayName })
        // The rows shown follow the new list.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 800)
        // Rows exist only after the measure and layout above. findViewHolderForAdapterPosition
        // returns null for a position that has not been laid out, and the !! would then fail the
        // test.
        assertEquals(listOf("Happy Days", "Calm", "Old Song"), (0..2).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() })
        // The extension is kept apart from the display name: happy_days.mp3 is expected to become
        // Happy Days with extension mp3.
        assertEquals("mp3", adapter.tracks[0].extension)
        assertEquals(context.getString(R.string.music_tracks_loaded), dialog.messageView.text.toString())

        // A failed listing shows the exception's message and leaves the three tracks as they were.
        MultiLambda(13, controller, dialog).invoke(Result.failure<List<Any>>(Exception("offline")))
        assertEquals("offline", dialog.messageView.text.toString())
        assertEquals(3, adapter.tracks.size)
    }

    @Test
    fun aPreparedTrackPlaysInThePlayerBarWithItsDurationAndSeekBar() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = PlayerFragment()
        // commitNow attaches the fragment synchronously, so its views exist when the controller
        // looks for the player bar.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val controller = MusicController(host)
        // The value 185 is expected to become the seek bar's maximum, with progress starting at 0,
        // the bar running and the action button activated.
        MultiLambda(14, controller, track("Happy Days")).invoke(185)
        shadowOf(Looper.getMainLooper()).idle()
        val bar = controller.findPlayerView()!!
        assertEquals("Happy Days", bar.binding.titleText.text.toString())
        assertEquals(185, bar.binding.seekBar.max)
        assertEquals(0, bar.binding.seekBar.progress)
        assertTrue(bar.running)
        assertTrue(bar.binding.actionButton.isActivated)
    }

    @Test
    fun thePreviewButtonPlaysAndPausesTheMusic() {
        val controller = SlideshowMusicController()
        var refreshed = 0
        // The preview counts its refresh calls and hands the controller back as its callback.
        controller.preview = object : MusicPreviewView {
            override val callback: Any? = controller
            override fun refresh() { refreshed++ }
        }
        val button = TextView(context)
        // One click handler is reused for both clicks. Only the button's tag changes: 1 is
        // expected to start playing and 2 to pause.
        val click = ActionLambda(controller.preview, 23)
        button.tag = 1
        click.invoke(button)
        assertTrue(controller.isPlaying)
        assertTrue(refreshed > 0)
        button.tag = 2
        click.invoke(button)
        assertFalse(controller.isPlaying)
    }
}
