package app.brarolor

import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import devices.DeviceEntry
import discovery.DeviceRegistry

/**
 * Finds the TV to connect among the ones discovery found, and holds the status line of the
 * volume connection ([status]: null, "connecting …" or an error).
 */
class DeviceConnector(val controller: DeviceConnectionController?) {
    var status: String? = null
    val resolver = Resolver()

    /** Finds a found TV at a saved device's address, by its name. */
    class Resolver {
        fun resolve(target: Any?): DeviceEntry? {
            val saved = target as ContactableDevice? ?: return null
            return DeviceRegistry.getInstance().allDevices.values.firstOrNull { it.name == saved.name }
        }
    }

    /** [callback] gets the found TV at [device]'s address (any volume TV when null), or null. */
    fun connect(device: ContactableDevice?, callback: (DeviceEntry?) -> Unit) {
        val found = DeviceRegistry.getInstance().allDevices.values.firstOrNull {
            if (device != null) it.ipAddress == device.ip
            else it.hasCapabilities("VolumeControl.UpDown", "VolumeControl.Mute.Set")
        }
        callback(found)
    }
}
