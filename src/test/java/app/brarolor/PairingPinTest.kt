/*
 * Checks that ActionLambda forwards a submitted pairing PIN to the DeviceFilter that asked for
 * pairing.
 */
package app.brarolor

import devices.DeviceEntry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import services.DeviceFilter

class PairingPinTest {

    @Test
    fun submittedPinReachesTheServiceThatAskedForPairing() {
        val sent = ArrayList<String>()
        val service = object : DeviceFilter() {
            override fun sendPairingKey(pin: String) { sent.add(pin) }
        }
        // invoke gets null and the PIN, and exactly one sendPairingKey call with that PIN must
        // follow.
        runBlocking { ActionLambda(this, service, DeviceEntry("Samsung TV"), 0).invoke(null, "4821") }
        assertEquals(listOf("4821"), sent)
    }
}
