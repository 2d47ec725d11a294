/*
 * A Robolectric test of a volume connection's life. A TV found through DeviceRegistry connects, is
 * saved in prefs and reports its disconnection. ConnectCallback then reconnects it, and once the
 * LanTvStandIn is closed the connection fails.
 */
package app.brarolor

import android.os.Looper
import com.bravovik.SkyDERemote.App
import device.DeviceRecord
import discovery.DeviceRegistry
import lantv.LanTvStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VolumeConnectTest {

    /**
     * Polls every 20 ms for up to 20 s, idling the main looper each time so posted state changes
     * land; the assertion message shows the last state.
     */
    private fun awaitState(controller: DeviceConnectionController, type: Class<*>) {
        val end = System.currentTimeMillis() + 20_000
        while (!type.isInstance(controller.state) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("state ${controller.state}", type.isInstance(controller.state))
    }

    @Test
    fun chosenTvConnectsIsSavedAndIsReconnectedNextTime() {
        val tv = LanTvStandIn("Living room")
        // The registry is installed as the shared instance so the controllers find this TV.
        val registry = DeviceRegistry(App.instance).also { DeviceRegistry.instance = it }
        registry.reportDevice(DeviceRecord().apply { setIp("127.0.0.1"); port = tv.port; displayName = "Living room" })
        val device = registry.allDevices.values.single()

        val first = DeviceConnectionController(0)
        // Starting discovery is enough here: the only found TV gets connected and saved.
        first.updateState(DiscoverState)
        awaitState(first, ConnectedState::class.java)
        assertEquals("Living room", App.prefs().getString("last_external_volume_device_name", null))
        assertEquals("127.0.0.1", App.prefs().getString("last_external_volume_device_address", null))

        // Dropping the link moves the controller to FailedState.
        device.disconnect()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Error: Disconnected", (first.state as FailedState).error?.message)

        // Next time the saved TV is connected again, and a TV that is gone fails.
        val next = DeviceConnectionController(0)
        // ConnectCallback reaches the TV saved in prefs again.
        ConnectCallback(next).invoke(null)
        awaitState(next, ConnectedState::class.java)

        tv.close()
        device.disconnect()
        val last = DeviceConnectionController(0)
        ConnectCallback(last).invoke(null)
        awaitState(last, FailedState::class.java)
    }
}
