// Stand-in for Crashlytics' component (firebase-crashlytics internals, renamed): core is the
// crash-report log, FirebaseCrashlytics.
package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsComponent {
    val core: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()
}
