package com.bravovik.SkyDERemote.onlinecontainer.types.smart

import app.link.AppFragment
import app.link.SmartKeySender
import activities.BindingActivity
import app.main.BaseRemoteActivity
import databinding.MainBinding
import hosts.ContainerHost
import session.ConnectionSessionManager

/** The remote screen of the SMART mode: keys go to the connected box over the network. */
class SmartOnlineContainerActivity : BaseRemoteActivity(), ContainerHost, BindingActivity {

    /** The TV-volume session (external volume), made by the first volume key. */
    var sessionManager: ConnectionSessionManager? = null

    override fun getMainBinding(): MainBinding = binding

    override fun provideKeySender(): AppFragment = SmartKeySender(this)
}
