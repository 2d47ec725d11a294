/*
 * Drives ProgressCallback in three modes against one DownloadProgressView. Mode 0 passes a
 * progress value, mode 1 passes a finish result (null or an error), and mode 2 makes the view
 * report its action to onAction.
 */
package player

import android.os.Looper
import download.DownloadAction
import download.DownloadProgressView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DownloadProgressTest {
    @Test
    fun ringFollowsProgressThenFinishSetsPlayOrDownload() {
        val view = DownloadProgressView(RuntimeEnvironment.getApplication())
        ProgressCallback(view, 0).invoke(40)
        // Three seconds of looper time let the ring reach 40 before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(40f, view.binding.progressRing.progress, 0.01f)

        val done = ProgressCallback(view, 1)
        done.invoke(null)
        assertEquals(DownloadAction.PLAY, view.action)
        done.invoke(Exception("network"))
        assertEquals(DownloadAction.DOWNLOAD, view.action)

        var clicked: DownloadAction? = null
        view.onAction = { clicked = it }
        // The failed finish above left the action at DOWNLOAD, so DOWNLOAD is the value the
        // listener is expected to receive.
        ProgressCallback(view, 2).invoke(null)
        assertEquals(DownloadAction.DOWNLOAD, clicked)
    }
}
