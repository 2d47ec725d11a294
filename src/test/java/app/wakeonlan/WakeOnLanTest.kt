/*
 * Sends wake requests through WakeOnLan.wakeDevice to a UDP socket bound on loopback and decodes
 * what arrives. The global WakeOnLanPorts list and the stored wake address are pointed at that
 * socket. The device gets one MAC, and a second MAC is stored under the device's address key. The
 * test then checks the attempt numbers reported to the callback and the magic-packet layout of
 * each of the four packets.
 */
package app.wakeonlan

import app.ports.WakeOnLanPorts
import app.viewmodel.RemoteViewModel
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class WakeOnLanTest {

    @Test
    fun wakeSendsAMagicPacketForEachMacToTheSetAddress() {
        DatagramSocket(0, InetAddress.getByName("127.0.0.1")).use { receiver ->
            receiver.soTimeout = 5000
            // The port list is global, so it is copied here and restored in finally even when the
            // wake call throws.
            val saved = WakeOnLanPorts.ports.toList()
            WakeOnLanPorts.ports.clear()
            WakeOnLanPorts.ports.add(receiver.localPort)
            App.prefs().putString("wake_on_lan_address", "127.0.0.1")
            val vm = RemoteViewModel() // stores the box type DE
            val device = ContactableDevice("Sky Q", "127.0.0.1")
            device.addMacs(listOf("aa-bb-cc-dd-ee-0f"), false)
            App.prefs().putString("SkyDEAdapter_127.0.0.1", "11:22:33:44:55:66")
            val attempts = ArrayList<Int>()
            try {
                assertTrue(runBlocking { WakeOnLan.wakeDevice(vm, device) { attempts.add(it) } })
            } finally {
                WakeOnLanPorts.ports.clear()
                WakeOnLanPorts.ports.addAll(saved)
            }
            // The callback reports attempts 1 and 2, in that order.
            assertEquals(listOf(1, 2), attempts)
            val macs = (0 until 4).map {
                val packet = DatagramPacket(ByteArray(200), 200)
                receiver.receive(packet)
                // A magic packet has 6 bytes of 0xFF followed by 16 copies of the 6-byte MAC: 6 +
                // 16 × 6 = 102 bytes.
                assertEquals(102, packet.length)
                assertArrayEquals(ByteArray(6) { -1 }, packet.data.copyOfRange(0, 6))
                val mac = packet.data.copyOfRange(6, 12)
                for (i in 1 until 16) assertArrayEquals(mac, packet.data.copyOfRange(6 + 6 * i, 12 + 6 * i))
                // %02X on a Byte prints its unsigned value as two hex digits, so byte −86 prints
                // as AA.
                mac.joinToString(":") { "%02X".format(it) }
            }
            // The dash-separated, lower-case MAC arrives as the same six bytes. Each MAC is sent
            // twice, the device's own first and then the stored one.
            assertEquals(listOf("AA:BB:CC:DD:EE:0F", "AA:BB:CC:DD:EE:0F", "11:22:33:44:55:66", "11:22:33:44:55:66"), macs)
        }
    }
}
