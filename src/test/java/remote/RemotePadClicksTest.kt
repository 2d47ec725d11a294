package remote

import android.os.Looper
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.connect.ConnectionActivity
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import com.bravovik.SkyDERemote.removeads.RemoveAdsActivity
import config.RemoteConfig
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ports.PortCache
import skybox.SkyBoxStandIn
import java.net.ServerSocket
import java.time.Duration

/** The remote pad's key buttons and floating list, and the remove-ads screen's actions fade. */
@RunWith(RobolectricTestRunner::class)
class RemotePadClicksTest {
    private var box: SkyBoxStandIn? = null
    private val savedPorts = PortCache.ports.toList()

    @After
    fun tearDown() {
        box?.close()
        PortCache.ports.clear()
        PortCache.ports.addAll(savedPorts)
    }

    private fun settle(until: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** Connects to a stand-in box and opens the remote screen on its pad. */
    private fun pad(): FragmentRemote {
        PortCache.ports.clear()
        PortCache.ports.add(ServerSocket(0).use { it.localPort })
        RemoteConfig.init(RuntimeEnvironment.getApplication())
        val sky = SkyBoxStandIn().also { box = it }
        App.prefs().putInt(sky.port, "sky_last_used_port")
        session.Connection.device = ContactableDevice("Sky Q", "127.0.0.1")
        val connection = Robolectric.buildActivity(ConnectionActivity::class.java).setup().get()
        settle { shadowOf(connection).peekNextStartedActivity() != null }
        val a = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java, shadowOf(connection).nextStartedActivity).setup().get()
        return a.getCurrentFragment() as FragmentRemote
    }

    @Test
    fun aKeyButtonSendsTheKeyItsTagNames() {
        val pad = pad()
        pad.view!!.findViewWithTag<android.view.View>("navigation_up").performClick()
        settle { box!!.frames.size >= 2 }
        // navigation_up is the box's code 16, pressed then released.
        assertEquals(listOf(16, 16), box!!.frames.map { (it[6] + 32) * 16 + it[7] })
    }

    @Test
    fun theExpandIconOpensTheFloatingListOnceAndScrollsToItsPick() {
        val pad = pad()
        val binding = pad.binding!!
        binding.expandListIV.performClick()
        assertTrue(binding.recyclerView.adapter is FeatureAdapter)
        assertEquals(180f, binding.expandListIV.rotation)
        assertFalse(pad.state.autoExpand)
        settle { pad.state.hasScrolled }
        val adapter = binding.recyclerView.adapter
        binding.expandListIV.performClick()
        assertSame(adapter, binding.recyclerView.adapter)
    }

    @Test
    fun theRemoveAdsActionsFadeIn() {
        val controller = Robolectric.buildActivity(RemoveAdsActivity::class.java).create()
        val activity = controller.get()
        assertEquals(0f, activity.binding.actionsContainer.alpha)
        controller.start().postCreate(null).resume().visible()
        settle { activity.binding.actionsContainer.alpha == 1f }
    }
}
