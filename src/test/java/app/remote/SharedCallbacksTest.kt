/*
 * Exercises the shared callback classes ViewActionRunnable and StripSetupCallback under
 * Robolectric. Each test builds one of them with its own argument set and checks the single job
 * that set performs: placing a floating list, filling a bank grid, padding content, finishing a
 * storage download, saving a PDF or confirming a popup. settle runs pending main-looper work so
 * that posted steps land before the assertions. host gives fragment tests a live activity with the
 * fragment already attached. RequestStore.requests is the only shared state: the download test
 * adds to it and expects the entry to be removed.
 */
package app.remote

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.filecast.ListScreen
import app.popup.alert.AlertPopupView
import app.media.Asset
import app.remote.storage.RequestStore
import app.remote.strip.SortableItem
import app.remote.strip.StripGroup
import app.remote.ui2.BankItemView
import app.remote.ui2.SectionHeader
import app.remote.ui2.StripSetupCallback
import app.ui.FloatingCallbackFunction
import app.ui.FloatingRecycleController
import app.ui.ViewActionRunnable
import apps.FragmentApps
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.addtomodulesssss.views.floatingrecycleview.FloatingRecycleView
import com.bravovik.SkyDERemote.topbar.TopBarView
import databinding.TopBarBinding
import features.FeatureAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SharedCallbacksTest {
    /**
     * Advances the paused main looper by one second, so posts and short delayed runnables queued
     * by the code under test run before anything is asserted.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** An activity showing [fragment] as its whole page. */
    private fun host(fragment: androidx.fragment.app.Fragment) = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().also {
        // The page gets a generated id because the fragment transaction finds its container by id.
        val page = FrameLayout(it).apply { id = View.generateViewId() }
        it.setContentView(page)
        // commitNow attaches the fragment synchronously, so its view and binding already exist
        // when host returns.
        it.supportFragmentManager.beginTransaction().add(page.id, fragment).commitNow()
    }

    @Test
    fun floatingListIsPlacedUnderTheTopBarAnchor() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = ConstraintLayout(activity)
        val bar = View(activity)
        val list = FloatingRecycleView(activity)
        // The bar sits 60 px in from the parent's start edge, and the list is expected to copy
        // that 60 as its own marginStart.
        screen.addView(bar, ConstraintLayout.LayoutParams(200, 40).apply { startToStart = ConstraintLayout.LayoutParams.PARENT_ID; topToTop = ConstraintLayout.LayoutParams.PARENT_ID; marginStart = 60 })
        screen.addView(list, ConstraintLayout.LayoutParams(80, 100))
        activity.setContentView(screen)
        // Idling before the runnable lets the pending layout pass run, so the bar already has a
        // position when it is read.
        settle()
        val owner = FloatingRecycleController()
        val shown = FloatingCallbackFunction(1, owner, FloatingRecycleController::class.java, "onShown", "onShown(Ljava/lang/Object;)V", 0, 0)
        // The runnable gets the list, a binding over bar and list, an adapter holding one "Apps"
        // feature and the shown callback; running it must move the list and notify owner.
        ViewActionRunnable(list, TopBarBinding(bar, list), FeatureAdapter(listOf("Apps"), list), shown, 0).run()
        settle()
        assertEquals(60, (list.layoutParams as ConstraintLayout.LayoutParams).marginStart)
        // isReady is read from owner, so it shows that the shown callback reached the controller
        // after placement.
        assertTrue(owner.isReady)
    }

    @Test
    fun bankStripInsertBuildsTheGroupedGrid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = ConstraintLayout(activity)
        activity.setContentView(parent)
        val bank = BankItemView(activity).apply { layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT) }
        val smart = StripGroup(R.string.feature_smart)
        val apps = StripGroup(R.string.feature_apps)
        val items = hashMapOf(smart to arrayListOf(SortableItem("s1")), apps to arrayListOf(SortableItem("a1"), SortableItem("a2")))
        ViewActionRunnable(bank, parent, items, hashMapOf("x" to "a2"), 1).run()
        // A fixed 480 by 800 measure and layout gives the inserted bank a real size, so its list
        // can bind rows.
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 480, 800)
        settle()
        assertSame(parent, bank.parent)
        // a2 is left out of the rows but still maps to its group in idToGroupMap.
        assertSame(apps, bank.idToGroupMap["a2"])
        // Apps before Smart; the deleted a2 is gone: headers at 0 and 2.
        val headers = bank.listAdapter.itemsByPosition
        assertEquals(setOf(0, 2), headers.keys)
        assertEquals("Apps", (headers[0] as SectionHeader).title)
        // Four rows: Apps header, a1, Smart header, s1.
        assertEquals(4, bank.listAdapter.itemCount)
    }

    @Test
    fun appsContentIsPaddedBelowTheTopBar() {
        val apps = FragmentApps()
        val activity = host(apps)
        // The bar is measured exactly 48 px tall, and that measured height is what becomes the
        // fragment's top padding.
        val bar = TopBarView(activity).apply { measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY)) }
        var after = false
        // The Runnable is the completion; after records that it ran once the padding was applied.
        ViewActionRunnable(apps, bar, activity, Runnable { after = true }, 6).run()
        assertEquals(48, apps.binding!!.contentLayout.paddingTop)
        assertTrue(after)
    }

    @Test
    fun storageDownloadFinishedLeavesTheStoreAndHandsOverTheFile() {
        // The request id must be in the store beforehand, because the callback is expected to
        // remove it.
        RequestStore.requests.add("req-1")
        var got: Result<File>? = null
        val file = File("track.mp3")
        StripSetupCallback("req-1", { r: Result<File> -> got = r }, file, 1).invoke(com.google.firebase.storage.b())
        assertFalse("req-1" in RequestStore.requests)
        assertEquals(file, got!!.getOrNull())
    }

    @Test
    fun downloadedPdfIsSavedAndShown() {
        val list = ListScreen()
        val activity = host(list)
        val asset = Asset("guide", "cast/guide.pdf")
        // The bytes arrive as a successful Result. The asset path cast/guide.pdf is saved under
        // filesDir as cast/files/guide.pdf, and then the asset is shown in the list.
        StripSetupCallback(list, asset, null, 2).invoke(Result.success("%PDF-1.4".toByteArray()))
        assertEquals("%PDF-1.4", File(activity.filesDir, "cast/files/guide.pdf").readText())
        assertSame(asset, list.shown)
    }

    @Test
    fun confirmPopupRunsTheHandlerOnConfirm() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val holder = ConstraintLayout(activity)
        activity.setContentView(holder)
        var confirmed = false
        val button = View(activity)
        StripSetupCallback(button, holder, app.remote.actions.ActionHandler { confirmed = true }, 4).invoke(button)
        settle()
        // single() fails the test if the callback added no popup or more than one.
        val popup = (0 until holder.childCount).map(holder::getChildAt).filterIsInstance<AlertPopupView>().single()
        assertTrue(popup.binding.message.text.startsWith(activity.getString(R.string.confirm_popup_title)))
        // Calling userOnBtnClick directly acts as the confirm tap, and it must reach the
        // ActionHandler.
        popup.userOnBtnClick!!(popup)
        assertTrue(confirmed)
    }
}
