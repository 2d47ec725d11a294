package com.bumptech.glide

import android.content.Context
import android.net.wifi.WifiManager
import com.bravovik.SkyDERemote.App

/**
 * The base of a Samsung TV link status (tvconnection.ConnectedStatus …); its companion is the
 * app's Wi-Fi helper, under the name the code calls it by.
 */
abstract class c_2 {
    companion object {
        /** The name of the Wi-Fi network the device is on, or null when it is not known. */
        @JvmStatic
        fun r(): String? {
            val wifi = App.instance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            @Suppress("DEPRECATION")
            val ssid = wifi.connectionInfo?.ssid ?: return null
            if (ssid == WifiManager.UNKNOWN_SSID) return null
            return ssid.removeSurrounding("\"")
        }

        /** kotlin-reflect's class reader (obfuscated): the Kotlin class a loaded class is, if any. */
        @JvmStatic
        fun o(cls: Class<*>): e9.b? = null
    }
}
