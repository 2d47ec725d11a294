package com.bravovik.SkyDERemote

import android.app.Application

/** The application object; other classes reach it through [instance]. */
class App : Application() {

    companion object {
        @JvmStatic
        lateinit var instance: App
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
