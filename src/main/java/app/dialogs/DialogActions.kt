/*
 * kind selects the step to run. Only kind 10 does anything; any other kind runs nothing.
 */
package app.dialogs

import app.helpers.sendEmail
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.form.FormActivity

/**
 * A dialog step run later on [target]; [kind] picks it. Kind 10: the form, faded out by its send
 * (CallbackLambda kind 15), hands the message, signed with the sender's name and e-mail, to a mail app.
 */
class DialogActions(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            10 -> {
                val activity = target as FormActivity
                val form = activity.binding
                // With message M, name N and e-mail E, the body is M, then a blank line, then "N
                // <E>".
                val body = "${form.messageET.text}\n\n${form.nameET.text} <${form.emailET.text}>"
                sendEmail(activity, null, activity.getString(R.string.form_subject), body)
                // Posted rather than called directly, so ActionRunnable kind 10 runs later on the
                // main thread.
                form.thankYouTV.post(app.ui.clicks.ActionRunnable(activity, 10))
            }
        }
    }
}
