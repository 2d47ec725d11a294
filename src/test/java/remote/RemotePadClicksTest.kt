/*
 * Runs the remote pad and the remove-ads screen under Robolectric. The pad tests connect through
 * StandInRemote, a new one for each test instance, and tearDown closes it. The last test opens the
 * remove-ads activity on its own, so there box stays null and tearDown only restores the ports.
 */
package remote

import com.bravovik.SkyDERemote.removeads.RemoveAdsActivity
import features.FeatureAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.StandInRemote

/** The remote pad's key buttons and floating list, and the remove-ads screen's actions fade. */
@RunWith(RobolectricTestRunner::class)
class RemotePadClicksTest {
    private val remote = StandInRemote()

    @After
    fun tearDown() = remote.tearDown()

    /** Connects to a stand-in box and opens the remote screen on its pad. */
    private fun pad(): FragmentRemote {
        remote.setUp()
        return remote.connect().getCurrentFragment() as FragmentRemote
    }

    @Test
    fun aKeyButtonSendsTheKeyItsTagNames() {
        val pad = pad()
        pad.view!!.findViewWithTag<android.view.View>("navigation_up").performClick()
        // One key press sends two frames, so the test waits for at least two before reading them.
        remote.settle { remote.box!!.frames.size >= 2 }
        // navigation_up is the box's code 16, pressed then released.
        assertEquals(listOf(16, 16), remote.box!!.frames.map { (it[6] + 32) * 16 + it[7] })
    }

    @Test
    fun theExpandIconOpensTheFloatingListOnceAndScrollsToItsPick() {
        val pad = pad()
        val binding = pad.binding!!
        binding.expandListIV.performClick()
        assertTrue(binding.recyclerView.adapter is FeatureAdapter)
        assertEquals(180f, binding.expandListIV.rotation)
        assertFalse(pad.state.autoExpand)
        // The scroll happens later, so the test waits for the pad's state to record it before
        // clicking again.
        remote.settle { pad.state.hasScrolled }
        val adapter = binding.recyclerView.adapter
        binding.expandListIV.performClick()
        // The second click keeps the same adapter instance, so the list is built only once.
        assertSame(adapter, binding.recyclerView.adapter)
    }

    @Test
    fun theRemoveAdsActionsFadeIn() {
        val controller = Robolectric.buildActivity(RemoveAdsActivity::class.java).create()
        val activity = controller.get()
        // The actions start hidden before start. settle throws if the alpha never reaches 1 once
        // the activity is visible, and that throw is the failure.
        assertEquals(0f, activity.binding.actionsContainer.alpha)
        controller.start().postCreate(null).resume().visible()
        remote.settle { activity.binding.actionsContainer.alpha == 1f }
    }
}
