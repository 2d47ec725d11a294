/*
 * Reads the mode from the intent, using the typed getSerializableExtra on API 33 and up and the
 * cast form below that. It falls back to the smart mode when the extra is missing or of another
 * type, then fills the title and description from it.
 */
package com.bravovik.SkyDERemote.learnmore

import android.os.Build
import android.os.Bundle
import app.ui.input.DispatchRunnable
import banners.BannerHolder
import base.BaseActivity
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import databinding.LearnMoreBinding
import session2.SessionState

/** Explains a session mode; the extra first_state names the mode shown. */
class LearnMoreActivityNew : BaseActivity() {

    private var binding: LearnMoreBinding? = null
    var banner: BannerHolder? = null

    /**
     * Throws until onCreate has set the binding.
     */
    fun requireBinding(): LearnMoreBinding = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = LearnMoreBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        App.prefs().getString("ADS_banner_learn_more", null)?.let { b.adsContainer.post(DispatchRunnable(14, this, it)) }
        val state = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("first_state", SessionState::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("first_state") as? SessionState
        } ?: SessionState.SMART
        b.titleTV.setText(state.titleResId())
        b.descriptionTV.setText(
            when (state) {
                SessionState.SMART -> R.string.session_state_smart_description
                SessionState.IR -> R.string.session_state_ir_description
                SessionState.INPUT -> R.string.session_state_input_description
            }
        )
        // Added only on a fresh start. After recreation the fragment manager restores the
        // fragment, and adding it again would stack a second copy.
        if (state == SessionState.SMART && savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.learnMoreSmartContainer, LearnMoreSmartFragment()).commit()
        }
    }
}
