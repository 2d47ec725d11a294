/*
 * Holds a target and a kind, and each call picks one of three behaviours. Kind 0 reports the
 * sheet's saved device to its callback, and kind 1 renders a value as text. Any other kind sends
 * the clicked view's String tag as a key through the remote's host activity.
 */
package app.devicedetails

import android.view.View
import buttons.ButtonStyle
import app.link.SendKeyAction
import remote.FragmentRemote
import app.support.getHostActivity
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice

class ClickListenerLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val view = target as BottomDeviceDetailsDialogView
            val device = view.device
            if (device is SavedContactableDevice) {
                // Routes to onSavedDeviceSelected in saved mode and to onDeviceSelected otherwise.
                // Unsaved devices are ignored.
                view.callback?.let { if (view.isSavedMode) it.onSavedDeviceSelected(view, device) else it.onDeviceSelected(view, device) }
            }
            Unit
        }
        1 -> { if (p1 === target) "(this Collection)" else p1.toString() }
        else -> {
            val clicked = p1 as View
            val fragment = target as FragmentRemote
            val host = fragment.getHostActivity()
            if (host != null) {
                val text = fragment.remoteBinding?.statusText?.text
                // A key is sent only when the status text is non-null and non-empty, and only if
                // the view's tag is a String.
                if (text != null && text != "") {
                    (clicked.tag as? String)?.let {
                        host.sendKey(SendKeyAction(it, 0), ButtonStyle.NORMAL_BUTTON, null)
                    }
                }
            }
            Unit
        }
    }
}
