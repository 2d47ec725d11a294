// Stand-in for the Kotlin accessor of Firebase Crashlytics (see FirebaseCrashlytics.java).
package com.google.firebase.crashlytics

import com.google.firebase.Firebase

val Firebase.crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()
