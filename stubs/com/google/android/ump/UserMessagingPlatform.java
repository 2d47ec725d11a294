// Stand-in for Google's User Messaging Platform (consent service), which is not served here.
// No consent service is reachable, so consent is never required: an update succeeds and the
// form is dismissed at once, each answer posted to the main thread as the service would.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
            MAIN.post(success::onConsentInfoUpdateSuccess);
        }

        @Override
        public int getConsentStatus() {
            // Gives not required even before any update has run, unlike the User Messaging
            // Platform, which reports unknown until an update finishes.
            return CONSENT_STATUS_NOT_REQUIRED;
        }
    };

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        MAIN.post(() -> listener.onConsentFormDismissed(null));
    }
}
