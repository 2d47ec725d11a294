package app.wakeonlan

import app.ports.WakeOnLanPorts
import app.viewmodel.RemoteViewModel
import app.viewmodel.SkyType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Locale

object WakeOnLan {

    fun formatMac(mac: String): String {
        var macAdd = splitMac(mac)

        // check whether the mac mixes lower and upper case
        val all = StringBuffer()
        for (i in 0 until 6) all.append(macAdd[i])
        val stringAll = all.toString()
        val isLowerCase = stringAll.lowercase(Locale.getDefault()) == stringAll
        val isUpperCase = stringAll.uppercase(Locale.getDefault()) == stringAll
        val isMixedCase = !(isLowerCase || isUpperCase)

        // re-build the address as string
        val sb = StringBuffer()
        for (i in 0..5) {
            sb.append(
                (if (isMixedCase) macAdd[i].lowercase(Locale.getDefault())
                else macAdd[i]))
            if (i < 5) sb.append(':')
        }
        // Hyphen- or colon-separated input comes out as upper-case, colon-separated text.
        return sb.toString().uppercase()
    }

    fun splitMac(macAddress: String): Array<String> {

        val macAddFilt = macAddress.replace(";", ":")
        var macAddEdit: StringBuilder = StringBuilder()

        // Twelve bare characters get a colon every two: AABBCCDDEEFF becomes AA:BB:CC:DD:EE:FF.
        if (Regex("([a-zA-Z0-9]){12}").matches(macAddFilt)) {
            for (i in macAddFilt.indices) {
                if (i > 1 && i % 2 == 0) macAddEdit.append(":")
                macAddEdit.append(macAddFilt[i])
            }
        } else {
            macAddEdit = StringBuilder(macAddFilt)
        }

        // separate the mac into components
        var macPattern = Regex("((([0-9a-fA-F]){2}[-:]){5}([0-9a-fA-F]){2})")
        // find, not matches: the first valid address inside longer text is used, and no match
        // throws.
        val mac = macPattern.find(macAddEdit.toString())?.value ?: throw IllegalArgumentException("Invalid MAC address")

        return mac.split(Regex("([:\\-])")).dropLastWhile { d -> d.isEmpty() }.toTypedArray()
    }

    suspend fun sendMagicPacket(macAddress: String, port: Int): String {

        val macAddress = formatMac(macAddress)
        val macBytes = splitMac(macAddress)

        val bytes = ByteArray(6)
        // Hex parts above 7F wrap to negative Bytes with the same bits.
        for (i in 0..5) bytes[i] = macBytes[i].toInt(16).toByte()

        /* Create a magic packet */
        val magicPacket = ByteArray(102)
        for (i in 0 until 6) magicPacket[i] = 0xff.toByte()
        var i = 6
        while (i < 102) {
            bytes.copyInto(magicPacket, i)
            i += 6
        }

        /* Send magic packet in a datagram packet */
        // The setting wake_on_lan_address replaces the broadcast address (e.g. 127.0.0.1 in runs).
        val address = InetAddress.getByName(App.prefs().getString("wake_on_lan_address", null) ?: "255.255.255.255")
        val packet = DatagramPacket(magicPacket, magicPacket.size, address, port)
        val socket = DatagramSocket()
        try {
            // Needed to send to the limited broadcast address.
            socket.broadcast = true
            socket.send(packet)
            delay(50)
            socket.send(packet)
        } finally {
            socket.close()
        }
        return macBytes[0] + ":" + macBytes[1] + ":" + macBytes[2] + ":" + macBytes[3] + ":" + macBytes[4] + ":" + macBytes[5]
    }

    suspend fun wakeDevice(
        viewModel: RemoteViewModel?,
        device: ContactableDevice,
        progressCallback: ((Int) -> Unit)?
    ): Boolean {

        // If we don't have a ViewModel, try to get it from the App
        val vm = viewModel ?: (App.currentViewModel as? RemoteViewModel) ?: return false

        // log
        val s = "Attempting to wake device at IP: ${device.ip}, Name: ${device.name}"
        FirebaseCrashlytics.getInstance().log("WOLGT: $s")

        // Skip if we don't have an IP or a name
        val deviceName = device.name
        // The log line above is written even when these return false.
        val ip = device.ip ?: return false
        if (deviceName == null) return false

        // Collect all MAC addresses to try, starting with the device's own
        var macsToTry = ArrayList(device.macs)

        val type =
            (App.prefs().getString("sky_last_sky_type", null)
                ?.let { SkyType.valueOf(it) }!!)
        val adapterName = "Sky" + type.name + "Adapter"

        // Check stored MAC addresses in shared preferences,
        // stored under keys built from the adapter name, device name and IP;
        // the first key that holds a value is used
        val prefixes = listOf(
            String.format("%s_%s_%s", adapterName, deviceName, ip),
            String.format("%s_%s", adapterName, ip),
            String.format("%s_%s", adapterName, deviceName),
        )

        val storedMacs = prefixes.firstNotNullOfOrNull { p ->
            App.prefs().getString(p, null)
                ?.split('$')
                ?.map { macAddr -> macAddr.uppercase(Locale.ROOT) }
                ?.toMutableList()
        }
        if (storedMacs != null) {
            // The set keeps insertion order, so the device's own MACs come first; only exact
            // duplicates are dropped.
            val merged = macsToTry.toMutableSet()
            merged.addAll(storedMacs)
            macsToTry = ArrayList(merged)
        }

        // validate and try to send a wol packet for the mac address
        if (macsToTry.isEmpty()) return false
        val platformType = (device as? SavedContactableDevice)?.platformType
        val ports = WakeOnLanPorts.ports
        if (ports.isEmpty()) return false

        // Counts every MAC and port pair from 1, failed ones included: 2 MACs and 3 ports report 1
        // to 6.
        var attempts = 1
        for (macAddress in macsToTry) {
            ports.forEachIndexed { index, port ->
                try {
                    progressCallback?.invoke(attempts)
                    sendMagicPacket(macAddress, port)
                    // pause between ports, not after the last one
                    if (index < ports.lastIndex) delay(300)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // One failing pair is logged and the remaining pairs are still tried.
                    println("Error waking up device using MAC $macAddress and port $port: ${e.message}")
                }
                attempts++
            }
        }

        // True means packets were attempted, not that any was sent or the device woke.
        delay(1000)

        return true
    }
}
