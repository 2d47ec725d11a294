package com.bravovik.SkyDERemote.onlinecontainer.types.smart

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.link.AppFragment
import app.link.SmartKeySender
import app.main.BaseRemoteActivity
import com.bravovik.SkyDERemote.App

/** The remote screen of the SMART mode: keys go to the connected box over the network. */
class SmartOnlineContainerActivity : BaseRemoteActivity() {

    override fun provideKeySender(): AppFragment = SmartKeySender(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        App.lastAdapter?.attachContext(this, lifecycleScope)
        super.onCreate(savedInstanceState)
    }
}
