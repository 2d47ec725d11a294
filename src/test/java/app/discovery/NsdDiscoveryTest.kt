/*
 * Feeds NsdDiscoveryListener and NsdResolveListener callbacks by hand to check that a discoverer
 * resolves one service at a time and reports each host once. The discoverer is first set up as a
 * started one would be: a controller that captures reports, running set to true, and a resolve
 * listener installed. Services found while one is resolving wait in pendingServices. Each resolve
 * result frees the slot for the next, so at the end the queue is empty and resolving is false.
 */
package app.discovery

import android.net.nsd.NsdServiceInfo
import android.os.Looper
import device.DeviceRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import status.StatusMessage
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class NsdDiscoveryTest {

    private fun service(name: String, type: String) = NsdServiceInfo().apply {
        serviceName = name
        serviceType = type
        host = InetAddress.getByName("127.0.0.1")
        port = 3000
        setAttribute("n", "Living room")
    }

    @Test
    fun foundServicesResolveOneAtATimeAndEachHostIsReportedOnce() {
        val discoverer = NsdDiscoverer(listOf(NsdDiscoverer.ServiceType("_tv._tcp.", "webos")))
        val found = ArrayList<DeviceRecord>()
        val failures = ArrayList<String?>()
        discoverer.controller = object : NsdDiscoverer.Controller {
            // Reports launched in MainScope run on the main looper, so they take effect only at
            // the idle() below.
            override val scope: CoroutineScope = MainScope()
            override fun reportDevice(record: DeviceRecord) { found.add(record) }
            override fun reportFailure(error: StatusMessage) { failures.add(error.message) }
        }
        discoverer.running = true
        discoverer.resolveListener = NsdResolveListener(discoverer)
        val finds = NsdDiscoveryListener(discoverer)
        val first = service("tv", "_tv._tcp")
        val second = service("tv-remote", "_tv._tcp")
        // A host without an address hands the slot on too.
        val noAddress = service("tv-2", "_tv._tcp").apply { host = null }
        finds.onServiceFound(first)
        finds.onServiceFound(noAddress)
        finds.onServiceFound(second)
        // The first service takes the resolving slot at once, so only the next two wait, in
        // arrival order.
        assertEquals(listOf(noAddress, second), discoverer.pendingServices.toList())

        discoverer.resolveListener!!.onServiceResolved(first)
        discoverer.resolveListener!!.onServiceResolved(noAddress)
        discoverer.resolveListener!!.onServiceResolved(second)
        // A failed start for another type is reported with the type as its message.
        finds.onStartDiscoveryFailed("_roku._tcp", 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, found.size)
        with(found[0]) {
            assertEquals("127.0.0.1", ipAddress)
            // The record id is the name paired with the matching ServiceType, not the service
            // name.
            assertEquals("webos", id)
            // displayName comes from the n attribute.
            assertEquals("Living room", displayName)
        }
        assertEquals(listOf("_roku._tcp"), failures)
        assertTrue(discoverer.pendingServices.isEmpty())
        assertFalse(discoverer.resolving.get())
    }
}
