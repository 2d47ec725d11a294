/*
 * Opens the avatar chooser the way the device details view does, by running
 * ShowDeviceOptionsLambda inside a main-thread coroutine scope. It then types into the chooser's
 * search field and checks that filtering narrows the items and that the selected index tracks the
 * device's avatar in both the filtered and the full list. Finding the chooser and each filter
 * result can take time, so every check polls through await.
 */
package app.ui.input

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.devicedetails.BottomDeviceDetailsDialogView
import app.devicedetails.ShowDeviceOptionsLambda
import app.devicedetails.ScopeCallback
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device details' avatar chooser (MultiLambda 17 opens it through ShowDeviceOptionsLambda, which the test runs). */
@RunWith(RobolectricTestRunner::class)
class ChoiceSearchTest {

    /**
     * Up to 200 rounds of draining the main looper and sleeping 10 ms, about 2 s of real time in
     * all. It returns the first non-null value and fails with "timed out" otherwise.
     */
    private fun <T> await(get: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun typingInTheSearchNarrowsTheAvatarsAndKeepsTheSelection() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val root = ConstraintLayout(activity).also { activity.setContentView(it) }
        val scope = MainScope()
        val details = BottomDeviceDetailsDialogView(activity).apply { callback = ScopeCallback(scope) }
        // The device's avatarName is what the chooser marks as selected.
        val device = SavedContactableDevice(name = "Box", ip = "127.0.0.1").apply { avatarName = "kitchen" }
        scope.launch { ShowDeviceOptionsLambda(root, device, details, activity).invoke(this) }
        val chooser = await { (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<ChoiceController>().firstOrNull() }
        val names = { chooser.adapter.items.map { it.name } }
        chooser.binding.searchET.setText("KIT")
        // Only an exact match with ["kitchen"] ends the wait. "KIT" in upper case finding it shows
        // the filter ignores case.
        await { names().takeIf { it == listOf("kitchen") } }
        assertEquals(0, chooser.adapter.selectedIndex)
        chooser.binding.searchET.setText("")
        await { names().takeIf { it.size == 3 } }
        // Clearing the search restores all three avatars, and kitchen is the third, so the
        // selected index moves from 0 to 2.
        assertEquals(2, chooser.adapter.selectedIndex)
    }
}
