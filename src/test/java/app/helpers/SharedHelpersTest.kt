/*
 * Tests two kinds of helpers. sendEmail opens a mail chooser. loadExternalTvButtons and
 * resolveRemoteKey swap a set-top-box remote's key names for TV keys kept in App.prefs. These
 * helpers read and write the shared preferences, so the order of the puts in the test decides what
 * each call sees.
 */
package app.helpers

import android.app.Activity
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.bravovik.SkyDERemote.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remotes.RemoteCategory

@RunWith(RobolectricTestRunner::class)
class SharedHelpersTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun sendEmailOpensMailChooserOrFails() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The chooser wraps a mailto: intent that carries the subject given here.
        assertTrue(sendEmail(activity, arrayOf("a@b.c"), "Hi", "Body"))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("mailto:", mail.dataString)
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // Activity checking is turned on and the recipients are null, and in that case sendEmail
        // reports false.
        shadowOf(app).checkActivities(true)
        assertFalse(sendEmail(activity, null, "Hi", "Body"))
    }

    @Test
    fun externalTvKeysAreStoredAndResolvedForSetTopBox() {
        val keys = hashMapOf("Volume up" to "VOLUP")
        App.prefs().putString("latest_Volume up", "TV_VOLUP")
        // The stored "latest_Volume up" value replaces the map's entry, and the value it replaced
        // is saved under "original_Volume up".
        loadExternalTvButtons(app, RemoteCategory.SET_TOP_BOX, keys)
        assertEquals("TV_VOLUP", keys["Volume up"])
        assertEquals("VOLUP", App.prefs().getString("original_Volume up", null))
        assertEquals(5, App.prefs().getStringList("external_tv_btns_list")!!.size)
        App.prefs().putStringList("external_tv_btns_list", emptyList())
        assertEquals(emptyList<String>(), App.prefs().getStringList("external_tv_btns_list"))

        // When no last-used remote is saved, the key comes back unchanged. Once a set-top-box
        // remote is the last used, the key maps to its button name, and keys the remote does not
        // know pass through unchanged.
        assertEquals("volume_vol_up", resolveRemoteKey("volume_vol_up"))
        App.prefs().putString("last_used_remote_name", "Living room")
        App.prefs().putString("last_used_remote_category", RemoteCategory.SET_TOP_BOX.name)
        assertEquals("Volume up", resolveRemoteKey("volume_vol_up"))
        assertEquals("KEY_OK", resolveRemoteKey("KEY_OK"))
    }
}
