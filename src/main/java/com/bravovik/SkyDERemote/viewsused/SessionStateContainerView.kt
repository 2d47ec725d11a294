/*
 * A settings row of session modes that passes every state change straight to a SwitchLambda, with
 * itself and the new state.
 */
package com.bravovik.SkyDERemote.viewsused

import android.content.Context
import android.widget.LinearLayout
import app.lambda.SwitchLambda
import callbacks.StateChangeCallback
import session2.SessionState

/** The settings row of session modes; once a switch is confirmed, the hosting screen ([callback]) goes on in the new mode. */
class SessionStateContainerView(context: Context) : LinearLayout(context), StateChangeCallback {
    /**
     * Untyped; the hosting screen sets it.
     */
    var callback: Any? = null

    override fun onStateChanged(newState: SessionState) {
        SwitchLambda(0, this, newState).invoke()
    }
}
