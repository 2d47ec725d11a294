// Stand-in for the bundled discovery library's discovery manager (renamed, not served): the TVs
// found, by key, and its network receiver.
package discovery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import devices.DeviceEntry

class DeviceRegistry(val context: Context) {
    val allDevices = LinkedHashMap<String, DeviceEntry>()
    var receiverRegistered = false
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {}
    }

    companion object {
        @JvmField var instance: DeviceRegistry? = null

        @JvmStatic
        fun getInstance(): DeviceRegistry =
            instance ?: synchronized(DeviceRegistry::class.java) {
                instance ?: DeviceRegistry(com.bravovik.SkyDERemote.App.instance).also { instance = it }
            }

        @JvmStatic
        fun getDeviceKey(device: DeviceEntry): String = device.ipAddress ?: device.id ?: device.name.orEmpty()
    }
}
