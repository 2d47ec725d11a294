/*
 * Builds the session-mode switch popup by inflating its layout into itself and wiring each of its
 * three buttons to a SessionClickHandler tagged with its own mode number. Callers react to presses
 * by setting the three nullable callback fields. createBinding is the only place the views are
 * found and the listeners attached, and prepareLayout adds nothing.
 */
package app.connection.ui

import android.content.Context
import android.view.View
import app.databinding.PopupSessionSwitchBinding
import app.popup.AnimatedPopupView
import com.bravovik.SkyDERemote.R

/**
 * The session-mode switch popup: a subtitle naming the new mode and learn-more, cancel and switch
 * buttons. Their presses go through SessionClickHandler (modes 0, 1, 2), which calls the callback
 * with the new mode where there is one, then closes the popup when tap-dismiss is on.
 */
class PopupDialogView(context: Context) : AnimatedPopupView<PopupSessionSwitchBinding>(context) {

    var userOnLearnMoreClick: ((PopupDialogView, Any?) -> Any?)? = null
    var userOnCancelClick: ((PopupDialogView) -> Any?)? = null
    var userOnSwitchClick: ((PopupDialogView, Any?) -> Any?)? = null

    override val crashUniqueIdentifier: String get() = "pdv"

    override fun createBinding(): PopupSessionSwitchBinding {
        val view = View.inflate(context, R.layout.popup_session_switch, this)
        return PopupSessionSwitchBinding(
            this, view.findViewById(R.id.subtitleTV), view.findViewById(R.id.learnMoreBtn),
            view.findViewById(R.id.cancelBtn), view.findViewById(R.id.switchButton)
        ).apply {
            // Modes 0, 1 and 2 go to learn more, cancel and switch; a handler tells the buttons
            // apart only by this number.
            learnMoreBtn.setOnClickListener(SessionClickHandler(this@PopupDialogView, 0))
            cancelBtn.setOnClickListener(SessionClickHandler(this@PopupDialogView, 1))
            switchButton.setOnClickListener(SessionClickHandler(this@PopupDialogView, 2))
        }
    }

    override fun prepareLayout() {}
}
