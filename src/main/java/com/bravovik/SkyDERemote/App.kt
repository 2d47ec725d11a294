/*
 * Holds process-wide state in a companion object that other code reads statically: the instance
 * set in onCreate, the prefs accessor, and shared discovery, network and connection objects.
 * prefs() goes through instance, so it throws if called before onCreate has run. The lazy store
 * opens the private app_prefs shared preferences file on first use.
 */
package com.bravovik.SkyDERemote

import android.app.Application
import android.content.Context
import app.support.PrefsStore
import app.viewmodel.RemoteViewModel
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import discovery.DiscoveryManager
import network.NetworkMonitor

/** The application object; other classes reach it through [instance]. */
class App : Application() {

    /** The app's one prefs store; every prefs accessor of the code hands this one on. */
    val prefsStore: PrefsStore by lazy { PrefsStore(getSharedPreferences("app_prefs", Context.MODE_PRIVATE)) }

    companion object {
        @JvmStatic
        lateinit var instance: App
            private set

        @JvmStatic
        fun prefs(): PrefsStore = instance.prefsStore

        /** The app's LAN search for Sky boxes. */
        @JvmStatic
        val discoveryManager = DiscoveryManager()

        /** The app's network monitor. */
        @JvmStatic
        val networkMonitor = NetworkMonitor()

        /** The remote model of the current connection. */
        @JvmStatic
        var currentViewModel: Any? = null

        /** The device and remote model of the last successful connection. */
        @JvmStatic
        var lastDevice: SavedContactableDevice? = null

        @JvmStatic
        var lastAdapter: RemoteViewModel? = null

        /** The managed app service, when one is bound. */
        @JvmStatic
        var service: Any? = null
        /** The remote's config; a SmartRemoteConfig carries the smart remote's instructions. */
        @JvmStatic
        var config: Any? = null
    }

    override fun onCreate() {
        super.onCreate()
        // Has to come before the prefs calls below, since prefs() reads this lateinit property and
        // would throw while it is unset.
        instance = this
        // One more start of the app: the remote screen's recommend-us dialog counts these.
        prefs().putInt(prefs().getInt("startup_count", 0) + 1, "startup_count")
    }
}
