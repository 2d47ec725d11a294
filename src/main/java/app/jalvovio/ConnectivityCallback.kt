/*
 * Chooses its behavior from the kind given at construction. Kind 0 treats the argument as a dialog
 * request and adds a keyboard-showing action only when the active network has a Wi-Fi transport.
 * Any other kind casts the argument to a dialog result and notifies the activity.
 */
package app.jalvovio

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.bravovik.SkyDERemote.onlinecontainer.types.smart.SmartOnlineContainerActivity
import dialog.DialogRequest
import dialogresult.DialogResult
import app.ui.input.ShowKeyboardRunnable
import ui.dialog.BaseDialogView

class ConnectivityCallback(private val activity: SmartOnlineContainerActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val request = p1 as DialogRequest
                val context: Context = activity
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                // A null active network or null capabilities give false here, so no action is
                // added.
                val isWifi = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                if (isWifi) {
                    BaseDialogView.addAction(request, false, ShowKeyboardRunnable(context, 4), 1)
                }
            }
            else -> {
                // The cast throws if the argument is not a DialogResult; the value itself is never
                // read.
                p1 as DialogResult
                activity.onDialogResult()
            }
        }
    }
}
