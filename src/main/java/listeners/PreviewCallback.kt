/*
 * A consent-form dismissal listener. Only kind 15 reacts, moving start-up on to the network check;
 * the error is not looked at.
 */
package listeners

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.bravovik.SkyDERemote.startup.RootActivity

/** Kind 15: the consent form is done (shown, not needed, or failed), so the start carries on. */
class PreviewCallback(private val activity: RootActivity, private val kind: Int) :
    ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(error: FormError?) {
        when (kind) {
            15 -> activity.checkNetworkAndProceed()
        }
    }
}
