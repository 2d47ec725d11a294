/*
 * Lets the user connect to a box by a typed address: the connect button's hold listener leads to
 * connectTo, which stores the device in session state and then opens the connection screen.
 */
package com.bravovik.SkyDERemote.manualconnection

import android.content.Intent
import android.os.Bundle
import app.connection.ui.CallbackLambda
import app.touch.HoldTouchListener
import base.BaseActivity
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.connect.ConnectionActivity
import com.bravovik.SkyDERemote.databinding.ActivityManualConnectionBinding

/** Manual entry: the user types the box's IP; the connect button's handler checks it and calls connectTo. */
class ManualConnectionActivity : BaseActivity() {

    /**
     * Set in onCreate; reading it before that throws, as with any lateinit property.
     */
    lateinit var binding: ActivityManualConnectionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManualConnectionBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        binding.connectBtn.setOnTouchListener(HoldTouchListener(CallbackLambda(this, 25)))
    }

    /** Opens the connection screen for a manual device at [ip]. */
    suspend fun connectTo(ip: String) {
        session.Connection.device = ContactableDevice(ip, ip)
        // The intent carries only the not-discovered flag; the device itself goes through
        // session.Connection, set one line above.
        startActivity(Intent(this, ConnectionActivity::class.java).putExtra("is_device_discovered", false))
    }
}
