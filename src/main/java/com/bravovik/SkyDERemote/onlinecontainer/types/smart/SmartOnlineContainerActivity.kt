package com.bravovik.SkyDERemote.onlinecontainer.types.smart

import app.link.AppFragment
import app.link.SmartKeySender
import app.main.BaseRemoteActivity

/** The remote screen of the SMART mode: keys go to the connected box over the network. */
class SmartOnlineContainerActivity : BaseRemoteActivity() {

    override fun provideKeySender(): AppFragment = SmartKeySender(this)
}
