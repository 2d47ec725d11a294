package com.bravovik.SkyDERemote.learnmore

import android.os.Build
import android.os.Bundle
import base.BaseActivity
import com.bravovik.SkyDERemote.R
import databinding.LearnMoreBinding
import session2.SessionState

/** Explains a session mode; the extra first_state names the mode shown. */
class LearnMoreActivityNew : BaseActivity() {

    private var binding: LearnMoreBinding? = null

    fun requireBinding(): LearnMoreBinding = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = LearnMoreBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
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
    }
}
