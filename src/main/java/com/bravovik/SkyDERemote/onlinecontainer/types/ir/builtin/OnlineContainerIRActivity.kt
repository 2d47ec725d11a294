/*
 * Remote screen for the IR mode, built on BaseRemoteActivity with a key sender bound to this
 * activity. Before the base setup runs, it makes sure a shared remote model exists and the ad-unit
 * prefs are filled.
 */
package com.bravovik.SkyDERemote.onlinecontainer.types.ir.builtin

import android.content.Context
import android.os.Bundle
import app.link.AppFragment
import app.main.BaseRemoteActivity
import app.viewmodel.RemoteViewModel
import buttons.ButtonStyle
import com.bravovik.SkyDERemote.App
import config.RemoteConfig

/** The remote screen of the IR mode: keys go out through the phone's IR blaster. */
open class OnlineContainerIRActivity : BaseRemoteActivity() {

    override fun provideKeySender(): AppFragment = object : AppFragment {
        override val context: Context get() = this@OnlineContainerIRActivity
        override fun onKeyPressed(style: ButtonStyle) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // No box connection and no search screen here: the remote's keys and tabs come from a
        // remote model of its own, and the ad units are read in as the search does.
        if (App.lastAdapter == null) App.lastAdapter = RemoteViewModel()
        RemoteConfig.init(this)
        // Both steps above come before super.onCreate, so they are done by the time the base class
        // builds the screen.
        super.onCreate(savedInstanceState)
    }
}
