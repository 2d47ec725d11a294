/*
 * Reads the current SSID through WifiManager's deprecated connectionInfo.
 */
package network

import android.content.Context
import android.net.wifi.WifiManager
import com.bravovik.SkyDERemote.App

/** The name of the Wi-Fi network the device is on, or null when it is not known. */
fun currentWifiName(): String? {
    val wifi = App.instance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    @Suppress("DEPRECATION")
    val ssid = wifi.connectionInfo?.ssid ?: return null
    if (ssid == WifiManager.UNKNOWN_SSID) return null
    // Example: "Home" with its quotes becomes Home; a name without quotes at both ends is returned
    // as it is.
    return ssid.removeSurrounding("\"")
}
