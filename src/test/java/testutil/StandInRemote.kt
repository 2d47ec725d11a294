/*
 * Prepares and restores the process-wide state that the remote screen tests touch: the PortCache
 * port list, the remote config and the app's last adapter. setUp must run before connect. connect
 * starts the box, points the connection at the loopback address and walks from the connection
 * screen to the remote screen. tearDown closes the box and puts back the ports saved when this
 * object was built.
 */
package testutil

import android.os.Looper
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.connect.ConnectionActivity
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import config.RemoteConfig
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ports.PortCache
import skybox.SkyBoxStandIn
import java.net.ServerSocket
import java.time.Duration

/** The remote screen's tests' stand-in Sky box: a free port for the connectors, the connection, and the keys the box got. */
class StandInRemote {
    var box: SkyBoxStandIn? = null
    private val savedPorts = PortCache.ports.toList()

    fun setUp() {
        PortCache.ports.clear()
        // Binding port 0 picks a free port, and use closes the socket at once, so only the port
        // number is kept.
        PortCache.ports.add(ServerSocket(0).use { it.localPort })
        RemoteConfig.init(RuntimeEnvironment.getApplication())
        App.lastAdapter = null
    }

    fun tearDown() {
        box?.close()
        PortCache.ports.clear()
        PortCache.ports.addAll(savedPorts)
    }

    /** Lets the main looper and the box's threads run, 100 ms a step, until [until] holds. */
    fun settle(maxMs: Long = 20_000, until: () -> Boolean) {
        // The default 20 000 ms gives 200 rounds, while a maxMs under 100 gives none and throws at
        // once. The condition is checked only after each idle.
        repeat((maxMs / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** Connects to a stand-in box through the connection screen and opens the remote screen it starts. */
    fun connect(): SmartOnlineContainerActivity {
        // The box is stored first so that tearDown can close it even if connecting fails.
        val sky = SkyBoxStandIn().also { box = it }
        App.prefs().putInt(sky.port, "sky_last_used_port")
        session.Connection.device = ContactableDevice("Sky Q", "127.0.0.1")
        val connection = Robolectric.buildActivity(ConnectionActivity::class.java).setup().get()
        // Peeking leaves the intent in place, so nextStartedActivity can take it on the next line.
        settle { shadowOf(connection).peekNextStartedActivity() != null }
        val next = shadowOf(connection).nextStartedActivity
        assertEquals(SmartOnlineContainerActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(SmartOnlineContainerActivity::class.java, next).setup().get()
    }

    /** Key codes the box got pressed (key-down frames). */
    fun keyCodes() = box!!.frames.filter { it[1] == 1.toByte() }.map { (it[6] + 32) * 16 + it[7] }
}
