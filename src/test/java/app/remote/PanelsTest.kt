/*
 * Tests three panels of the remote screen on bare Activity and FragmentActivity hosts: the
 * floating list placed under the top bar, the item bank with its section headers, and the remote
 * chooser over the apps tab. Each test builds its views by hand and runs the runnables and
 * callbacks directly. It then calls settle, which runs two seconds of main-looper time so layouts
 * and animations finish before the asserts. Callbacks are FloatingCallbackFunction objects built
 * around a receiver and a method name. The chooser test saves the remotes and the last-used remote
 * in App.prefs before building anything.
 */
package app.remote

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.remote.ui.RemoteView
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.form.FormActivity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import org.robolectric.RuntimeEnvironment
import app.remote.strip.ChoiceGridAdapter
import apps.FragmentApps
import app.remote.strip.SortableItem
import app.remote.strip.StripGroup
import app.remote.ui2.BankItemView
import app.remote.ui2.BankViewRunnable
import app.remote.ui2.GridSectionAdapter
import app.remote.ui2.ItemGroupAction
import app.remote.ui2.SectionHeader
import app.remote.ui2.WidthCallbackRunnable
import app.session.ItemBankListener
import app.tasks2.FragmentSmart
import app.ui.FloatingCallbackFunction
import app.ui.FloatingLayoutRunnable
import app.ui.FloatingRecycleController
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.addtomodulesssss.views.floatingrecycleview.FloatingRecycleView
import com.bravovik.SkyDERemote.topstrip.top.TopStripView
import databinding.FragmentSmartBinding
import databinding.TopBarBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PanelsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun floatingListOpensEndAlignedUnderTheTopBarThenIsReadyAndLocked() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = ConstraintLayout(activity)
        val topBar = View(activity)
        val list = FloatingRecycleView(activity)
        screen.addView(topBar, ConstraintLayout.LayoutParams(200, 40))
        // The top bar is 200 wide and the list is 80 wide, and these two widths fix the margin
        // asserted below.
        screen.addView(list, ConstraintLayout.LayoutParams(80, 100))
        list.visibility = View.INVISIBLE
        activity.setContentView(screen)
        settle()
        val owner = FloatingRecycleController()
        val shown = FloatingCallbackFunction(1, owner, FloatingRecycleController::class.java, "onShown", "onShown(Ljava/lang/Object;)V", 0, 0)

        // Runs the layout step with owner's onShown as its callback.
        FloatingLayoutRunnable(TopBarBinding(topBar, list), list, owner, shown).run()
        settle()

        // Aligning the list's end with the top bar's end gives a start margin of 200 - 80 = 120.
        assertEquals(120, (list.layoutParams as ConstraintLayout.LayoutParams).marginStart)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(1f, list.alpha)
        assertTrue(owner.isReady && owner.isLocked)

        // A picked entry's name goes to the apps tab.
        val apps = FragmentApps()
        // The same wrapper around FragmentApps.fetchData passes the picked name through, so
        // remoteUid becomes that name.
        FloatingCallbackFunction(1, apps, FragmentApps::class.java, "fetchData", "fetchData(Ljava/lang/String;)V", 0, 3).invoke("Sky Q")
        settle()
        assertEquals("Sky Q", apps.remoteUid)
    }

    @Test
    fun bankGroupsItemsUnderHeadersAddsAndRemovesOneAndClosesBackToTheStrip() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = ConstraintLayout(activity)
        val bank = BankItemView(activity)
        parent.addView(bank, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        activity.setContentView(parent)
        settle()
        var spans = 0
        // The runnable measures the bank inside parent and reports a span count through the
        // lambda, and that count is 3 here.
        WidthCallbackRunnable(parent, bank, 8f, { n: Int -> spans = n }).run()
        assertEquals(3, spans)

        // Groups of 2 and 3 items: headers at 0 and 3, as the bank's setup places them.
        val apps = StripGroup(R.string.feature_apps)
        val smart = StripGroup(R.string.feature_smart)
        bank.binding.itemsRV.layoutManager = GridLayoutManager(context, spans)
        val grid = ChoiceGridAdapter(bank::onItemClick)
        grid.items = listOf("a1", "a2", "s1", "s2", "s3").map(::SortableItem).toMutableList()
        bank.listAdapter = GridSectionAdapter(bank.binding.itemsRV, grid)
        // Headers sit in itemsByPosition, keyed by sectioned position. The apps header is at 0,
        // over a1 and a2 at 1 and 2. The smart header is at 3, over s1 to s3 at 4 to 6.
        listOf(0 to apps, 3 to smart).forEach { (at, group) ->
            bank.listAdapter.itemsByPosition[at] = SectionHeader().apply { title = context.getString(group.titleRes); sectionedPosition = at }
        }
        bank.idToGroupMap["a0"] = apps

        // Adding a0 to apps at index 0 puts it first in the grid. The smart header moves from 3 to
        // 4, because one more item now sits above it.
        ItemGroupAction(bank, SortableItem("a0"), apps, 0).invoke()
        assertEquals(listOf("a0", "a1", "a2", "s1", "s2", "s3"), grid.items.map { it.id })
        assertEquals(setOf(0, 4), bank.listAdapter.itemsByPosition.keys)
        // A header row reports view type -1 and spans every column. convertPosition maps a
        // sectioned position to a grid index: position 5 has headers at 0 and 4 above it, so 5 - 2
        // = 3, which is s1.
        assertEquals(-1, bank.listAdapter.getItemViewType(4))
        assertEquals(3, bank.listAdapter.convertPosition(5))
        assertEquals(spans, (bank.binding.itemsRV.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(4))

        // Clicking an item in the bank removes it, and the smart header moves back to 3.
        bank.onItemClick(grid.items[0])
        assertEquals(listOf("a1", "a2", "s1", "s2", "s3"), grid.items.map { it.id })
        assertEquals(setOf(0, 3), bank.listAdapter.itemsByPosition.keys)

        // Opened, then closed by its close: the bank leaves, the strip fades back in.
        val strip = TopStripView(context).apply { visibility = View.GONE }
        val smartTab = FragmentSmart().apply { binding = FragmentSmartBinding(strip, strip) }
        // The listener ties the bank to smartTab, whose strip is shown again when the bank closes.
        bank.listener = ItemBankListener(smartTab)
        BankViewRunnable(bank, parent).run()
        settle()
        assertEquals(View.VISIBLE, bank.visibility)
        bank.close()
        settle()
        assertNull(bank.parent)
        assertEquals(View.GONE, parent.visibility)
        assertEquals(View.VISIBLE, strip.visibility)
        assertEquals(1f, strip.alpha)
    }

    @Test
    fun remoteChooserOpensOnTheLastUsedRemoteAndPickingAnotherRefreshesTheApps() {
        // commit writes synchronously, so the saved remotes are in place before FragmentApps reads
        // the last-used remote.
        App.prefs().preferences.edit().putString("saved_remotes", """{"Sky Q":"SET_TOP_BOX","Sky Glass":"TV"}""")
            .putString("last_used_remote_name", "Sky Q").putString("last_used_remote_category", "SET_TOP_BOX").commit()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val holder = ConstraintLayout(activity)
        val page = FrameLayout(activity).apply { id = View.generateViewId() }
        holder.addView(page)
        activity.setContentView(holder)
        val apps = FragmentApps()
        activity.supportFragmentManager.beginTransaction().add(page.id, apps).commitNow()
        assertEquals("Sky Q", apps.remoteUid)

        val chooser = RemoteView(activity).apply { callback = apps }
        chooser.show(holder)
        settle()
        val carousel = chooser.remotesRV!!
        val shown = (carousel.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // indexOf converts the carousel's first visible adapter position into an index in items,
        // so this checks that the remote shown first is the last-used one.
        assertEquals("Sky Q", chooser.remoteSelectAdapter!!.items[chooser.remoteSelectAdapter!!.indexOf(shown)].name)

        (0 until carousel.childCount).map { carousel.getChildAt(it) as TextView }.first { it.text == "Sky Glass" }.performClick()
        settle()
        assertEquals("Sky Glass", apps.remoteUid)
        assertNull(chooser.parent)

        val again = RemoteView(activity).apply { callback = apps }
        again.show(holder)
        settle()
        // On a freshly shown chooser, the add button starts FormActivity.
        again.findViewById<View>(R.id.addRemote).performClick()
        assertEquals(FormActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
