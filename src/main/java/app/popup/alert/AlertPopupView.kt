/*
 * Builds the base sliding alert popup from the popup_alert layout. Its single button is wired
 * through a hold touch listener to a CallbackLambda, and subclasses pick that lambda's kind by
 * overriding buttonKind.
 */
package app.popup.alert

import android.content.Context
import android.view.View
import app.connection.ui.CallbackLambda
import app.databinding.PopupAlertBinding
import app.popup.AnimatedPopupView
import app.touch.HoldTouchListener
import com.bravovik.SkyDERemote.R

/**
 * The sliding alert popup: an icon, a message and one button, whose press (CallbackLambda kind 12
 * in app.connection.ui) closes it and then calls [userOnBtnClick]. The other popups
 * share its layout.
 */
open class AlertPopupView(context: Context) : AnimatedPopupView<PopupAlertBinding>(context) {

    var userOnBtnClick: ((AlertPopupView) -> Unit)? = null

    /**
     * The short identifier this popup reports itself under in crash logs.
     */
    override val crashUniqueIdentifier: String get() = "apv"

    override fun createBinding(): PopupAlertBinding {
        val view = View.inflate(context, R.layout.popup_alert, this)
        // Each view is looked up once here, so the binding keeps the icon, message and button that
        // were inflated into this popup.
        return PopupAlertBinding(this, view.findViewById(R.id.popupIcon), view.findViewById(R.id.popupMessage), view.findViewById(R.id.popupButton))
    }

    /** The CallbackLambda kind that the button's press runs on this popup. */
    open val buttonKind: Int get() = 12

    override fun prepareLayout() {
        // buttonKind is read at this point, so a subclass override decides which CallbackLambda
        // the button runs.
        binding.button.setOnTouchListener(HoldTouchListener(CallbackLambda(this, buttonKind)))
    }

    fun close() = dismiss()
}
