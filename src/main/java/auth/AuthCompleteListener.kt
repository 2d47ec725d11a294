/*
 * Reacts to the end of a Firebase auth task by kind; only kind 2 does anything.
 */
package auth

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravovik.SkyDERemote.startup.RootActivity

/** Kind 2: the anonymous sign-in has ended; the app starts either way. */
class AuthCompleteListener(private val activity: RootActivity, private val kind: Int) : OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        when (kind) {
            2 -> {
                // A failure is only logged to Crashlytics, so the app initializes with or without
                // a signed-in user.
                if (!task.isSuccessful) FirebaseCrashlytics.getInstance().log("RA: sign-in failed")
                activity.initializeApp()
            }
        }
    }
}
