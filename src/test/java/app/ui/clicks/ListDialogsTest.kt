/*
 * Checks ItemListPopupView and ItemListDialogView attached to a bare ConstraintLayout. It covers
 * where the popup sits and how wide it is, that rows show adapter items and report clicks, and
 * which holds and buttons remove each view. Each view is shown with show(root, false) and the
 * looper is drained; removal is checked as root.indexOfChild returning -1.
 */
package app.ui.clicks

import android.content.res.Configuration
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import databinding.ItemListDialogBinding
import databinding.ItemListPopupBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Test host: no app screen shows these, so an AppCompatActivity with a ConstraintLayout. */
@RunWith(RobolectricTestRunner::class)
class ListDialogsTest {

    private fun host(): Pair<AppCompatActivity, ConstraintLayout> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val root = ConstraintLayout(activity)
        activity.setContentView(root)
        return activity to root
    }

    /**
     * Two seconds of virtual time, longer than the other helpers, so slide-in and slide-out
     * animations complete.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Sends a press at x 1 and a release 500 ms later; upX moves only the release point, so a
     * caller can make the finger travel before lifting.
     */
    private fun hold(view: View, upX: Float = 1f) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, upX, 1f, 0))
    }

    /**
     * Lists only the row views the RecyclerView has laid out as children.
     */
    private fun rows(recycler: RecyclerView) = (0 until recycler.childCount).map { recycler.getChildAt(it) }

    @Test
    fun popupSlidesUpListsItemsReportsPickAndOverlayHoldSlidesItAway() {
        val (_, root) = host()
        val popup = ItemListPopupView(root.context)
        popup.adapter.items.addAll(listOf("Sky Q", "Living room"))
        val picked = mutableListOf<Any>()
        popup.userOnItemClick = { _, item -> picked += item }
        var dismissed = false
        popup.dialogDidDismissed = { dismissed = true }
        popup.show(root, false)
        // Stepping one task at a time stops the moment the popup is opaque, before the slide ends:
        // its top is then still at the root's bottom edge. After idle() its bottom sits there
        // instead.
        while (popup.alpha != 1f) shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(root.height, popup.top)
        idle()
        val lp = popup.layoutParams as ConstraintLayout.LayoutParams
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, lp.bottomToBottom)
        assertEquals(root.height, popup.bottom)
        assertEquals(ConstraintLayout.LayoutParams.MATCH_PARENT, lp.width)
        val binding = popup.binding as ItemListPopupBinding
        val labels = rows(binding.recycler).map { it.findViewById<TextView>(R.id.list_row_label).text.toString() }
        assertEquals(listOf("Sky Q", "Living room"), labels)
        rows(binding.recycler)[1].performClick()
        assertEquals(listOf<Any>("Living room"), picked)

        // Releasing at x −50, 51 px left of the press, keeps the popup attached; the plain hold
        // after it dismisses the popup and fires dialogDidDismissed.
        hold(binding.overlay, upX = -50f)
        idle()
        assertEquals(root, popup.parent)
        hold(binding.overlay)
        idle()
        assertTrue(dismissed)
        assertEquals(-1, root.indexOfChild(popup))
    }

    @Test
    @Config(qualifiers = "land")
    fun popupWidthIsCappedInLandscapeAndOnTabletsInPortrait() {
        val (activity, root) = host()
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.resources.configuration.orientation)
        // The cap comes from the tablet_max_dialog_width dimension, truncated to whole pixels as
        // layout widths are.
        val cap = activity.resources.getDimension(R.dimen.tablet_max_dialog_width).toInt()
        val popup = ItemListPopupView(activity)
        popup.show(root, false)
        idle()
        assertEquals(cap, popup.layoutParams.width)

        // With is_tablet set, setPortraitLayout applies the same cap even in portrait.
        App.prefs().putBoolean("is_tablet", true)
        val portrait = ItemListPopupView(activity)
        root.addView(portrait)
        portrait.setPortraitLayout()
        assertEquals(cap, portrait.layoutParams.width)
    }

    @Test
    fun listDialogShowsStringsReportsPickFooterHoldAndCloseButtonClose() {
        val (_, root) = host()
        val dialog = ItemListDialogView(root.context)
        dialog.adapter.items.addAll(listOf("one", "two"))
        val bound = mutableListOf<Any>()
        // The bind callback fires once per row, so the collected items match the adapter's order.
        dialog.userOnBindViewHolder = { _, item -> bound += item }
        val picked = mutableListOf<Any>()
        dialog.userOnItemClick = { _, item -> picked += item }
        dialog.show(root, false)
        idle()
        val binding = dialog.binding as ItemListDialogBinding
        assertEquals(listOf<Any>("one", "two"), bound)
        rows(binding.recycler)[0].performClick()
        assertEquals(listOf<Any>("one"), picked)

        // Index 0 means the dialog is the root's first child while it is open.
        assertEquals(0, root.indexOfChild(dialog))
        hold(binding.footer)
        idle()
        assertEquals(-1, root.indexOfChild(dialog))

        // A second dialog covers the close button on its own, since the first was already removed
        // by the footer hold.
        val second = ItemListDialogView(root.context)
        second.show(root, false)
        idle()
        (second.binding as ItemListDialogBinding).closeButton.performClick()
        idle()
        assertEquals(-1, root.indexOfChild(second))
    }
}
