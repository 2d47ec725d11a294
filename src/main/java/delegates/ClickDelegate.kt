/*
 * Turns a failed consent-information update into a form-dismissed call on the target, so the start
 * goes on as if the form had closed with that error.
 */
package delegates

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import listeners.PreviewCallback

/** Kind 5: the consent update failed; the start carries on as after the form. */
class ClickDelegate(private val target: Any, private val kind: Int) :
    ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(error: FormError) {
        when (kind) {
            // For kind 5 the target must be a PreviewCallback, or the cast throws; other kinds do
            // nothing.
            5 -> (target as PreviewCallback).onConsentFormDismissed(error)
        }
    }
}
