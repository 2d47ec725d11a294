/*
 * Opens the avatar choice dialog over the given layout. The controller gets the device and its
 * nickname, plus the parsed avatars and the preselected index, and then refreshes its list. It
 * then turns off the discovery request flag, registers the callback and is shown.
 */
package ui.devices

import androidx.constraintlayout.widget.ConstraintLayout
import app.brarolor.DeviceListItem
import app.ui.input.ChoiceController
import app.ui.input.ChoiceListener
import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import databinding.SearchBinding
import kotlin.jvm.internal.Ref
import java.util.LinkedList

fun showAvatarDialog(dialog: ConstraintLayout, avatarIndex: Ref.ObjectRef<Int?>, avatars: LinkedList<DeviceListItem>,
                     device: SavedContactableDevice, callback: ChoiceListener) {
    ChoiceController(dialog.context).apply {
        this.device = device
        (binding as SearchBinding).nicknameTv.text = device.nickname
        adapter.items = avatars
        adapter.selectedIndex = avatarIndex.element
        adapter.notifyDataSetChanged()

        App.discoveryManager.discoveryRequested = false
        setCallback(callback)
        show(dialog)
    }
}
