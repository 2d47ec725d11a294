/*
 * Covers three user actions. The first is the settings button on RemoteSelectActivity, which
 * starts SettingsActivity only after a selection is made. The second is the music list dialog that
 * ActionLambda sets up with 21, whose tracks come from a storage folder and whose dismissal stops
 * playback. The third is the apps tab's remote button in OnlineContainerIRActivity, which adds a
 * RemoteView to the root and disables the top bar until that view removes itself.
 */
package app.ui2

import testutil.tap
import android.view.View
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.remoteselect.RemoteSelectActivity
import com.bravovik.SkyDERemote.settings.SettingsActivity
import com.google.firebase.storage.StorageReference
import dialogbase.MusicDialogView
import android.os.Looper
import apps.FragmentApps
import app.remote.ui.RemoteView
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.onlinecontainer.types.ir.builtin.OnlineContainerIRActivity
import features.FeatureType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import slideshow.SlideshowMusicController

@RunWith(RobolectricTestRunner::class)
class ActionLambdaTest {
    @Test
    fun remoteSelectionOpensSettingsOnlyOnceTheSelectionIsReady() {
        val activity = Robolectric.buildActivity(RemoteSelectActivity::class.java).setup().get()
        val settings = activity.findViewById<View>(R.id.remoteSettings)
        tap(settings)
        // Before any selection, tapping settings starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.select("DE")
        // Reads and discards whatever select queued, so the next read sees only what the settings
        // tap starts.
        shadowOf(activity).nextStartedActivity
        tap(settings)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        assertEquals(0, intent.getIntExtra("sender_tag", -1))
    }

    @Test
    fun musicListComesFromTheStorageFolderAndDismissStopsThePreview() {
        // folders is keyed by storage path; the dialog's track list is expected to come from this
        // folder's entries in order.
        StorageReference.folders["slideshow/music"] = listOf("calm.mp3", "upbeat.mp3")
        val controller = SlideshowMusicController()
        var dismissed: Runnable? = null
        // A minimal MusicDialogView that only captures the dismiss action, so the test can fire it
        // by hand.
        val dialog = object : MusicDialogView {
            override val binding: Any? = null
            override fun setDialogDidDismissed(action: Runnable) { dismissed = action }
        }
        ActionLambda(controller, 21).invoke(dialog)
        // The track listing arrives through the main looper, so it is drained before tracks is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("calm.mp3", "upbeat.mp3"), controller.tracks)
        controller.isPlaying = true
        dismissed!!.run()
        assertEquals(false, controller.isPlaying)
    }

    @Test
    fun theAppsTabsRemoteOpensTheChooserWithTheLastRemoteAndTheTopBarOffUntilItCloses() {
        // commit() writes synchronously, so the stored remote is in place before the activity
        // reads it.
        App.prefs().preferences.edit().putString("last_used_remote_name", "Sky Q").putString("last_used_remote_category", "SET_TOP_BOX").commit()
        val activity = Robolectric.buildActivity(OnlineContainerIRActivity::class.java).setup().get()
        activity.showFeature(FeatureType.APPS)
        shadowOf(Looper.getMainLooper()).idle()
        val apps = activity.supportFragmentManager.findFragmentByTag("curr_frag") as FragmentApps
        apps.binding!!.currentRemote.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sky Q", apps.selectedRemoteName)
        val root = activity.binding.rootView
        val chooser = (0 until root.childCount).map(root::getChildAt).filterIsInstance<RemoteView>().single()
        val bar = activity.binding.topBar
        // While the chooser is attached, none of the top bar's children may be enabled.
        assertFalse((0 until bar.childCount).any { bar.getChildAt(it).isEnabled })
        // removeSelf(null) must re-enable every child of the bar.
        chooser.removeSelf(null)
        assertTrue((0 until bar.childCount).all { bar.getChildAt(it).isEnabled })

        // With no last-used remote stored, the carousel shows all the same.
        App.prefs().preferences.edit().remove("last_used_remote_name").commit()
        apps.binding!!.currentRemote.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also proves the first chooser is gone, since exactly one RemoteView may be in
        // the root.
        val first = (0 until root.childCount).map(root::getChildAt).filterIsInstance<RemoteView>().single()
        assertEquals(View.VISIBLE, first.remotesRV!!.visibility)
    }
}
