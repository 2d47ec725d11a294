/*
 * Checks that StartDiscoveryCoroutine starts an NsdDiscoverer only once the
 * DeviceConnectionController has a host activity, and that it then registers one discovery
 * listener for each requested service type.
 */
package app.discovery

import app.brarolor.DeviceConnectionController
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartDiscoveryTest {

    @Test
    fun discoveryStartsOnlyWithTheRemoteScreenAndSearchesEachType() {
        val discoverer = NsdDiscoverer(listOf(NsdDiscoverer.ServiceType("_roku._tcp.", "roku")))
        val controller = DeviceConnectionController(0)
        StartDiscoveryCoroutine(controller, discoverer, arrayListOf("_roku._tcp.")).start()
        // Without a host, start() leaves the discoverer stopped.
        assertEquals(false, discoverer.running)

        // The host activity is only built, not set up; having a host is enough.
        controller.host = Robolectric.buildActivity(SmartOnlineContainerActivity::class.java).get()
        StartDiscoveryCoroutine(controller, discoverer, arrayListOf("_roku._tcp.", "_airplay._tcp.")).start()
        assertTrue(discoverer.running)
        // Two requested types give two listeners, and the resolve listener is installed as well.
        assertEquals(2, discoverer.listeners.size)
        assertTrue(discoverer.resolveListener is NsdResolveListener)
    }
}
