/*
 * Answers a successful consent-information update: with kind 27 it asks the User Messaging
 * Platform to load and show the consent form over the activity if consent is still required, and
 * the callback hears when the form closes.
 */
package consent

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.bravovik.SkyDERemote.startup.RootActivity
import listeners.PreviewCallback

/** Kind 27: the consent information is up to date; show the form if it is required. */
class ConsentCallback(private val kind: Int, private val activity: RootActivity, private val callback: PreviewCallback) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        // Any kind other than 27 does nothing.
        when (kind) {
            27 -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, callback)
        }
    }
}
