/*
 * Shows the help layout for a search that found no box, with no logic beyond inflating it.
 */
package com.bravovik.SkyDERemote.search

import android.os.Bundle
import base.BaseActivity
import com.bravovik.SkyDERemote.R

/** Help for when the search finds no box. */
class NoDevicesInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_devices_info)
    }
}
