/*
 * Prepares a file through MediaPlayerHolder on Robolectric's shadow media player and checks the
 * prepared and seek-complete listeners. PreparedListener reports the duration in whole seconds.
 * SeekCompleteListener works through the DeviceConnectionController and reaches the
 * PreviewPlayerView inside the controller's container fragment. There it either clears a pending
 * flag, or updates the overlay's time text and bar, or leaves the bar alone while the user is
 * dragging.
 */
package player

import android.os.Looper
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import app.brarolor.DeviceConnectionController
import fragments.PreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import player2.MediaPlayerHolder
import preview.PreviewPlayerView

@RunWith(RobolectricTestRunner::class)
class PreviewSeekTest {
    @Test
    fun preparedReportsSecondsAndSeekUpdatesOverlayUnlessFlagged() {
        val path = "/music/song_one.mp3"
        // Registers a duration of 125 999 ms with no preparation delay for this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(125_999, 0))
        val context = RuntimeEnvironment.getApplication()
        val overlay = PreviewPlayerView(context).apply { tag = 99123 }
        val screen = PreviewFragment().apply { binding = PreviewFragment.Binding(FrameLayout(context).apply { addView(overlay) }) }
        val controller = DeviceConnectionController().apply { container = screen }
        val player = MediaPlayerHolder()
        var seconds = -1
        player.setOnPreparedListener(PreparedListener { seconds = it })
        player.setOnSeekCompleteListener(SeekCompleteListener(controller, player))
        player.setDataSource(path)
        assertEquals(path, player.dataSource)
        player.prepare()
        shadowOf(Looper.getMainLooper()).idle()
        // A duration of 125 999 ms is reported as 125, so the seconds are truncated, not rounded
        // up to 126.
        assertEquals(125, seconds)

        // A seek the controller flagged clears the flag and leaves the overlay alone.
        controller.pendingState = true
        player.seekTo(30_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, controller.pendingState)
        assertEquals("", overlay.binding.positionTv.text.toString())

        overlay.binding.seekBar.max = 125
        // A seek to 75 000 ms reads as 75 s, which shows as 1:15 in the text and 75 on the bar.
        player.seekTo(75_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1:15", overlay.binding.positionTv.text.toString())
        assertEquals(75, overlay.binding.seekBar.progress)

        // While the user drags, a finished seek does not move the bar.
        overlay.isSeeking = true
        player.seekTo(10_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(75, overlay.binding.seekBar.progress)
        assertFalse(overlay.binding.positionTv.text.toString() == "0:10")
    }
}
