// Stand-in for FirebaseApp of firebase-common (not served here): the one default app, whose only
// registered component is the Crashlytics stand-in.
package com.google.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    /** The app's component of the given type, or null when none is registered. */
    public <T> T get(Class<T> component) {
        return component == FirebaseCrashlytics.class ? component.cast(FirebaseCrashlytics.getInstance()) : null;
    }
}
