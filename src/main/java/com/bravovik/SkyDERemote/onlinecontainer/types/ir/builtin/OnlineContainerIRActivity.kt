package com.bravovik.SkyDERemote.onlinecontainer.types.ir.builtin

import android.content.Context
import android.os.Bundle
import app.link.AppFragment
import app.main.BaseRemoteActivity
import app.viewmodel.RemoteViewModel
import buttons.ButtonStyle
import com.bravovik.SkyDERemote.App

/** The remote screen of the IR mode: keys go out through the phone's IR blaster. */
open class OnlineContainerIRActivity : BaseRemoteActivity() {

    override fun provideKeySender(): AppFragment = object : AppFragment {
        override val context: Context get() = this@OnlineContainerIRActivity
        override fun onKeyPressed(style: ButtonStyle) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // No box connection here: the remote's keys and tabs come from a remote model of its own.
        if (App.lastAdapter == null) App.lastAdapter = RemoteViewModel()
        super.onCreate(savedInstanceState)
    }
}
