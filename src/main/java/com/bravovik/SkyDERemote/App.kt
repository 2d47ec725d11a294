package com.bravovik.SkyDERemote

import android.app.Application
import android.content.Context
import app.support.PrefsStore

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
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
