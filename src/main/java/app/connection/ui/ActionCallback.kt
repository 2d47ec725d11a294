package app.connection.ui

import android.view.View
import devices.DeviceEntry
import discovery.DeviceRegistry
import app.helpers.sendEmail
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.form.FormActivity
import ui.dialog.BaseDialogView

/**
 * The action a hold listener runs on [target]; [kind] picks it. Kinds 3 (list popup) and 4 (list
 * dialog): a hold on the overlay or footer closes the dialog when tap-dismiss is on. Kind 15: the
 * form's send hands the message, signed with the sender's name and e-mail, to a mail app.
 */
class ActionCallback(val target: Any?, val kind: Int) : (Any?) -> Unit {
    /** A hold on a popup's overlay (the remote chooser's) closes it when tap-dismiss is on. */
    constructor(target: Any?) : this(target, 3)

    /** Kind 1 (ExternalVolumeListener): a vetted TV, or null when it has no services left. */
    override fun invoke(value: Any?) {
        if (kind == 1) {
            // The TV stays among the ones the volume controller picks from.
            val device = value as DeviceEntry? ?: return
            DeviceRegistry.getInstance().allDevices[DeviceRegistry.getDeviceKey(device)] = device
            return
        }
        invoke(value as View)
    }

    fun invoke(view: View) {
        when (kind) {
            3, 4 -> (target as BaseDialogView).dismissOnTapIfEnabled()
            15 -> {
                val activity = target as FormActivity
                val form = activity.binding
                val body = "${form.messageET.text}\n\n${form.nameET.text} <${form.emailET.text}>"
                sendEmail(activity, null, activity.getString(R.string.form_subject), body)
            }
        }
    }
}
