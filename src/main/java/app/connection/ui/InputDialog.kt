/*
 * Shows a popup with a title, subtitle, text field and submit and cancel buttons from
 * R.layout.popup_input. createBinding looks up each required child and throws with the name of the
 * first one missing. prepareLayout then disables submit and attaches a mode 0 TextChangeWatcher,
 * which re-enables submit once the text is non-empty. The hold listeners pass the typed text, or
 * nothing for cancel, to the user callbacks and then call dismissOnTapIfEnabled.
 */
package app.connection.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.InputDialogBinding
import app.popup.AnimatedPopupView
import app.touch.HoldTouchListener
import app.views.ViewUtils
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity

class InputDialog(screen: SmartOnlineContainerActivity) :
    AnimatedPopupView<InputDialogBinding>(screen) {

    /** A callback for when the positive button is clicked */
    var userOnPositiveBtnClick: ((InputDialog, String) -> Unit)? = null

    /** A callback for when the user presses one the negative button */
    var userOnNegativeBtnClick: ((InputDialog) -> Unit)? = null

    /** A callback for when the user presses on the close icon */
    var userOnCloseIconClick: ((InputDialog) -> Unit)? = null

    /**
     * Backing field for dismissOnTap, true by default.
     */
    private var _dismissOnTap = true

    /**
     * Returns the same fixed identifier for every instance.
     */
    override val crashUniqueIdentifier: String get() = "bidv"

    override var dismissOnTap: Boolean
        get() = _dismissOnTap
        set(value) {
            _dismissOnTap = value
        }

    /**
     * Inflates the layout into this view and checks the required children in order. id always
     * holds the last ID looked up, so the exception names the first missing view. cancelTV and
     * submitTV must exist but are not kept in the binding.
     */
    override fun createBinding(): InputDialogBinding {
        val view = View.inflate(context, R.layout.popup_input, this)

        var id = R.id.cancelBtn
        val cancelBtn = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
        if (cancelBtn != null) {
            id = R.id.cancelTV
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                id = R.id.inputET
                val inputET = ViewBindings.findChildViewById<AppCompatEditText>(view, id)
                if (inputET != null) {
                    id = R.id.submitBtn
                    val submitBtn = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                    if (submitBtn != null) {
                        id = R.id.submitTV
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                            id = R.id.subtitleTV
                            val subtitleTV = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (subtitleTV != null) {
                                id = R.id.titleTV
                                val titleTV = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (titleTV != null) {
                                    return InputDialogBinding(
                                        view as ConstraintLayout,
                                        cancelBtn,
                                        inputET,
                                        submitBtn,
                                        subtitleTV,
                                        titleTV
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null, with id still holding that lookup's ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Submit starts disabled because the field starts empty, and the watcher toggles it after each
     * edit.
     */
    override fun prepareLayout() {
        binding.submitBtn.setOnTouchListener(submitTouchListener)
        binding.cancelBtn.setOnTouchListener(clearTouchListener)
        ViewUtils.setDisabled(binding.submitBtn, true)
        binding.inputET.addTextChangedListener(TextChangeWatcher(this, 0))
    }

    /**
     * Reads the field's text at click time. dismissOnTapIfEnabled runs even when no callback is
     * set.
     */
    val submitTouchListener = HoldTouchListener({

        userOnPositiveBtnClick?.invoke(this@InputDialog, binding.inputET.text.toString())
        dismissOnTapIfEnabled()
    })

    /**
     * Cancel reports no text to its callback.
     */
    val clearTouchListener = HoldTouchListener({

        userOnNegativeBtnClick?.invoke(this@InputDialog)
        dismissOnTapIfEnabled()
    })
}
