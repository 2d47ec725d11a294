/*
 * A Robolectric test of the shared dialog behaviour, run through AlertDialogView. It shows one
 * dialog over a ConstraintLayout that holds one other child. Showing must disable that child,
 * leave the dialog fully opaque, add an overlay view tagged "dim_overlay_view", and place a later
 * dialog higher on Z. Dismissing must re-enable the child, remove both the dialog and the overlay,
 * and run the dismiss callback.
 */
package ui.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import alert.AlertDialogView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseDialogViewTest {

    @Test
    fun showDimsLocksSiblingsRaisesZAndDismissRestores() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.bravovik.SkyDERemote.R.style.AppTheme)
        val parent = ConstraintLayout(activity)
        val sibling = View(activity)
        parent.addView(sibling)
        activity.setContentView(parent)
        // The counter is read through the class and shared by all instances, so it is reset here
        // to stop earlier tests from shifting the Z order.
        BaseDialogView.instanceCount = 0
        val first = AlertDialogView(activity)
        val second = AlertDialogView(activity)
        assertTrue(second.translationZ > first.translationZ)

        var dismissed = false
        first.dialogDidDismissed = { dismissed = true }
        first.show(parent, lockOtherViews = true, dimBehind = true)
        // Runs the work that show posted to the main looper before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sibling.isEnabled)
        assertEquals(1f, first.alpha)
        assertTrue(parent.findViewWithTag<View>("dim_overlay_view") != null)

        first.dismiss(animated = false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sibling.isEnabled)
        assertTrue(dismissed)
        // An index of -1 means the dialog view is no longer in the parent.
        assertEquals(-1, parent.indexOfChild(first))
        assertNull(parent.findViewWithTag<View>("dim_overlay_view"))
    }
}
