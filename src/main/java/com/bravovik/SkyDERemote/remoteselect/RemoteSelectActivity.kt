/*
 * Start screen for choosing the box type. The last choice is read back from the prefs, and a first
 * run saves the defaults for IR support and the session mode. Picking DE stores the choice and
 * opens the screen of the current session mode by class name.
 */
package com.bravovik.SkyDERemote.remoteselect

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import app.touch.HoldTouchListener
import app.ui2.ActionLambda
import base.BaseActivity
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.R
import session2.SessionState
import session2.SessionStateManager

/**
 * Remote selection: the user picks the Sky box type (the app knows one, DE). Once a selection is
 * ready, the user goes on to the screen of the current session mode.
 */
class RemoteSelectActivity : BaseActivity() {

    /** The chosen box type; ready once it names a type. */
    class Selection(val skyType: String) {
        /**
         * Ready for any non-empty name, such as "DE".
         */
        val isReady: Boolean get() = skyType.isNotEmpty()
    }

    var selection: Selection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remote_select)
        // Stays null when no type was ever saved.
        selection = App.prefs().getString("sky_last_sky_type", null)?.let(::Selection)
        // First run: the phone's IR emitter decides IR or INPUT, this build is the LAN one (smart),
        // and the smart mode, last of the supported states, is saved.
        if (App.prefs().getString("curr_session_state_name", null) == null) {
            App.prefs().putBoolean("HAS_IR", packageManager.hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR))
            App.prefs().putBoolean("is_app_smart", true)
            // getSupportedStates is taken as non-empty, because last() throws on an empty list.
            SessionStateManager.saveSessionState(SessionStateManager.getSupportedStates().last())
        }
        findViewById<TextView>(R.id.remoteSkyDE).setOnClickListener { select("DE") }
        // Settings opens once the selection is ready (ActionLambda kind 14).
        findViewById<TextView>(R.id.remoteSettings).setOnTouchListener(HoldTouchListener(ActionLambda(this, 14)))
    }

    fun select(skyType: String) {
        // Saved before opening, so the next start finds the choice.
        App.prefs().putString("sky_last_sky_type", skyType)
        selection = Selection(skyType)
        openRemote()
    }

    /** Sends the user on by the session mode. */
    fun openRemote() {
        // The when covers every SessionState as an expression, so a new state must be added here
        // before the code compiles.
        val target = when (SessionStateManager.getCurrentSessionState()) {
            SessionState.SMART -> "com.bravovik.SkyDERemote.search.SearchActivityNew"
            SessionState.IR -> "com.bravovik.SkyDERemote.onlinecontainer.types.ir.builtin.OnlineContainerIRActivity"
            SessionState.INPUT -> "com.bravovik.SkyDERemote.onlinecontainer.types.ir.input.OnlineContainerIRInputActivity"
        }
        // The targets are class-name strings, so a renamed or moved activity is not caught at
        // compile time and fails only when it is started.
        startActivity(Intent().setClassName(this, target))
    }
}
