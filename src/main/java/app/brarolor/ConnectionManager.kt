/*
 * Either constructor can be used, and the secondary one binds a host while leaving controller
 * null. The results adapter is created with this manager. devicesAdapter casts it back, and
 * Resolver uses it to turn a list position into the selected device. connect searches the registry
 * once, synchronously, and hands the first match to its callback.
 */
package app.brarolor

import android.view.ViewGroup
import app.scan.ui.ScanResultsAdapter
import app.ui.clicks.BottomChoiceDialog
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import devices.DeviceEntry
import discovery.DeviceRegistry

/**
 * The presenter of the TV scan dialog shown in [host], and the volume controller's connector: the
 * results adapter (the TVs found) and the dialog's button, the volume status line ([status]: null,
 * "connecting …" or an error) and the TV to connect among the ones discovery found.
 */
class ConnectionManager(val controller: DeviceConnectionController?) {

    /**
     * Binds the host that getScanDialog searches; controller stays null.
     */
    constructor(host: ViewGroup) : this(null) {
        this.host = host
    }

    /** Told when the scan dialog is dismissed. */
    class Callback(val onDismissCallback: ((BottomChoiceDialog) -> Unit)?)

    var host: ViewGroup? = null
    var callback: Callback? = null
    /**
     * devicesAdapter casts this field, so storing an object of another type here makes that getter
     * throw ClassCastException.
     */
    var adapter: Any? = ScanResultsAdapter(this)
    val devicesAdapter: ScanResultsAdapter get() = adapter as ScanResultsAdapter
    var status: String? = null
    val resolver = Resolver()

    /**
     * Null when no host is set, or when the dialog is not currently in the host's tree.
     */
    fun getScanDialog(): BottomChoiceDialog? = host?.findViewWithTag(BottomChoiceDialog.TAG)

    /** The found TV at a position of the scan list: it becomes the selected row (null if it can't). */
    inner class Resolver {
        // target must be an Int position, or the cast throws ClassCastException.
        fun resolve(target: Any?): DeviceEntry? = devicesAdapter.selectItem(target as Int)
    }

    /** [callback] gets the found TV at [device]'s address (any volume TV when null), or null. */
    fun connect(device: ContactableDevice?, callback: (DeviceEntry?) -> Unit) {
        // Takes the first match in the registry map's iteration order. With no match, the callback
        // gets null.
        val found = DeviceRegistry.getInstance().allDevices.values.firstOrNull {
            // Matching is by address alone; the name is not compared. Without a device, a TV needs
            // both the up/down and the mute capabilities to qualify.
            if (device != null) it.ipAddress == device.ip
            else it.hasCapabilities("VolumeControl.UpDown", "VolumeControl.Mute.Set")
        }
        callback(found)
    }

    companion object {
        @JvmStatic
        fun setButtonText(manager: ConnectionManager, dialog: BottomChoiceDialog, text: Int) {
            // Sets the close button's label from a string resource id.
            dialog.binding.closeTv.setText(text)
        }
    }
}
