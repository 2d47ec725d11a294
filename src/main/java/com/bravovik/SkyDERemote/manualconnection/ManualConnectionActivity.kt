package com.bravovik.SkyDERemote.manualconnection

import android.os.Bundle
import base.BaseActivity
import databinding.ManualConnectionBinding

/** The screen where the user types the box's IP address. */
class ManualConnectionActivity : BaseActivity() {
    lateinit var binding: ManualConnectionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ManualConnectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
