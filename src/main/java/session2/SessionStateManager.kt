/*
 * Keeps the current session state in app prefs as its enum name, and shows a popup that offers
 * switching to another state. saveSessionState writes the name that getCurrentSessionState reads
 * back with valueOf, so a read throws when the key is absent (null assertion) or holds an unknown
 * name. getSupportedStates builds the list of choices from two pref flags. The dialog and the
 * state list each log a line to Crashlytics.
 */
package session2

import app.brarolor.ActionLambda
import callbacks.StateChangeCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dialogs.showInParent
import extensions.getPrefBoolean
import handlers.SwitchClickHandler
import app.connection.ui.PopupDialogView
import com.bravovik.SkyDERemote.App
import textutils.setFormattedText
import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout

object SessionStateManager {

    /**
     * Returns the session state saved in the app's prefs
     */
    fun getCurrentSessionState(): SessionState {
        return SessionState.valueOf(App.prefs().getString("curr_session_state_name", null)!!)
    }

    /**
     * Shows a popup that offers switching to [newState]
     */
    fun showStateChangeDialog(
        activity: Activity,
        dialogParent: ConstraintLayout,
        newState: SessionState, callback: StateChangeCallback?
    ) {
        // Read first, so a missing or unknown saved state throws before any popup is built.
        val curr_state = getCurrentSessionState()
        val new_state: String = newState.name
        val msg = "Change from $curr_state to $new_state"
        FirebaseCrashlytics.getInstance().log("SST: $msg")
        val onSwitchClick: SwitchClickHandler =
            SwitchClickHandler(1, newState, callback)
        val onLearnMoreClick: ActionLambda = ActionLambda(null, activity, newState, 3)
        val popupDialogView: PopupDialogView = PopupDialogView(activity)
        popupDialogView.popDuration = 250
        popupDialogView.dismissDuration = 400
        popupDialogView.binding.switchButton.tag = newState
        // Appends the new state's localized title in brackets to the subtitle text already shown,
        // giving "<subtitle> [<title>]".
        popupDialogView.binding.subtitleTV.setFormattedText(text = popupDialogView.binding.subtitleTV.getText().toString() +
                " [" + popupDialogView.getContext().getString(newState.titleResId()) + "]")
        popupDialogView.userOnSwitchClick = onSwitchClick
        popupDialogView.userOnLearnMoreClick = onLearnMoreClick
        popupDialogView.userOnCancelClick = null
        popupDialogView.dismissOnTap = true
        popupDialogView.showInParent(dialogParent)
    }

    /**
     * Save a new session state to app's prefs
     */
    fun saveSessionState(state: SessionState) {
        App.prefs().putString("curr_session_state_name", state.name)
    }

    /**
     * Get the states supported by the device: IR when available (otherwise INPUT),
     * plus SMART when the app is a smart one
     *
     * @return list of supported states
     */
    fun getSupportedStates(): ArrayList<SessionState> {
        val supportedStates = ArrayList<SessionState>()

        // Exactly one of IR or INPUT is always added first, so the list holds one or two entries,
        // with SMART last when present.
        if (App.prefs().getPrefBoolean("HAS_IR")) supportedStates.add(SessionState.IR) else supportedStates.add(SessionState.INPUT)
        if (App.prefs().getPrefBoolean("is_app_smart")) supportedStates.add(SessionState.SMART)

        FirebaseCrashlytics.getInstance().log("SST: supp states: $supportedStates")
        return supportedStates
    }
}
