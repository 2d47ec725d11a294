/*
 * Builds the search screen's per-device alert dialog and wires its handlers. Connect hands the
 * device to SearchActivityNew's connection screen, tapping the address swaps the dialog for the
 * device details, and a saved device's icon launches the avatar chooser on the IO dispatcher.
 * Every handler casts the context to SearchActivityNew, so the dialog must be built from that
 * activity.
 */
package utils

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.input.ChoiceListener
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import com.bravovik.SkyDERemote.search.SearchActivityNew
import alert.AlertDialogView
import connection.ConnectionSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.devices.LoadAvatarsCoroutine

object DeviceDialogs {
    /**
     * The device dialog of the search: the device's name and address, and Connect, which opens the
     * connection screen with the device; a saved device's icon opens its avatar chooser.
     * [expanded] and [mask] are the call's default-argument form and change nothing here.
     */
    @JvmStatic
    fun dialog(context: Context, device: ContactableDevice, expanded: Boolean, mask: Int, onDismiss: () -> Unit): AlertDialogView {
        // This flag decides both the icon and the openConnection arguments: a saved device passes
        // false and SAVED_DEVICE, and a discovered one passes true and DISCOVERED_DEVICE.
        val saved = device is SavedContactableDevice
        val dialog = AlertDialogView(context)
        // The dialog closes before the connection screen is started.
        dialog.positiveListener = {
            it.close()
            (context as SearchActivityNew).openConnection(
                device, !saved, if (saved) ConnectionSettings.SAVED_DEVICE else ConnectionSettings.DISCOVERED_DEVICE
            )
        }
        // Only a saved device gets the app icon, which is the icon the click handler below makes
        // tappable.
        dialog.setContent(null, if (saved) R.drawable.icon_app else null, null, R.string.search_connect, R.string.dialog_cancel)
        with(dialog.alertBinding) {
            titleTV.text = device.name
            titleTV.visibility = View.VISIBLE
            messageTV.text = device.ip
            messageTV.visibility = View.VISIBLE
            // The address opens the device's details once the dialog has closed (the search
            // starts again when the details close).
            messageTV.setOnClickListener { dialog.dialogDidDismissed = null; dialog.dismiss(true) { (context as SearchActivityNew).showDeviceDetails(device) } }
        }
        if (device is SavedContactableDevice) dialog.alertBinding.iconIV.setOnClickListener {
            val activity = context as SearchActivityNew
            // The picked avatar is handled by the device details' holder; here the chooser only shows.
            activity.lifecycleScope.launch(Dispatchers.IO, block = LoadAvatarsCoroutine(activity.binding.root, device, object : ChoiceListener {}))
        }
        // This is set after the wiring; the address tap clears it first, so onDismiss runs for
        // every way out except that one.
        dialog.dialogDidDismissed = onDismiss
        return dialog
    }
}
