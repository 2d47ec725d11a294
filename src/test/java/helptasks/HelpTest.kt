/*
 * Checks HelpSelectionActivity's list. Help items come from the help_items Remote Config JSON,
 * followed by an item about TV volume through another device, which names the last such device
 * from prefs. Opening the screen clears the capability's help flag, and tapping an item's title
 * reveals its text.
 */
package helptasks

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.help.HelpSelectionActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import registry.CapabilityRegistry
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HelpTest {
    @Test
    fun listsStoredItemsThenTheExternalVolumeItemWhichOpensItsText() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("help_items" to
            """[{"list_item_title":"No picture","list_item_description":"Check the HDMI cable."}]"""))
        App.prefs().putBoolean(CapabilityRegistry.helpKey, true)
        App.prefs().putString("last_external_volume_device_name", "Lounge TV")
        App.prefs().putString("last_external_volume_device_address", "127.0.0.1")
        val activity = Robolectric.buildActivity(HelpSelectionActivity::class.java).setup().get()
        val recycler = activity.binding.recycler
        // The list is filled off the main thread, so this polls up to 50 times, sleeping and
        // advancing the looper, until the recycler has an adapter.
        repeat(50) { if (recycler.adapter == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } }
        // A manual measure and layout makes the recycler create the row views that getChildAt
        // reads.
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 2000)
        assertEquals(View.GONE, activity.binding.loadingProgress.visibility)
        // Read with a default of true, so false means the screen stored false.
        assertFalse(App.prefs().getBoolean(CapabilityRegistry.helpKey, true))
        // A row is a LinearLayout of TextViews: title, description, then the button text.
        fun row(i: Int) = (recycler.getChildAt(i) as LinearLayout).let { r -> (0 until r.childCount).map { r.getChildAt(it) as TextView } }
        assertEquals(listOf("No picture", "TV volume through another device"), (0..1).map { row(it)[0].text.toString() })
        assertEquals(View.GONE, row(1)[1].visibility)
        // The title click expands the item's text.
        row(1)[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 2000)
        assertEquals(View.VISIBLE, row(1)[1].visibility)
        assertEquals(true, row(1)[1].text.endsWith("Last device used: Lounge TV"))
        assertEquals("Got it", row(1)[2].text.toString())
    }
}
