/*
 * Writes one log line to Crashlytics, naming the closed popup by its crash identifier, so crash
 * reports show which popups the user dismissed.
 */
package app.popup.tracking

import com.google.firebase.crashlytics.FirebaseCrashlytics
import ui.dialog.BaseDialogView

/** Records the popups the user closed in the crash-report breadcrumbs. */
object PopupTracker {
    @JvmStatic
    fun onClosed(popup: BaseDialogView) {
        FirebaseCrashlytics.getInstance().log("${popup.crashUniqueIdentifier}: closed by the user")
    }
}
