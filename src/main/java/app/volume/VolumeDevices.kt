package app.volume

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.volume.model.VolumeDevice

/** The rows of the TVs found, in the order they were seen. */
class VolumeDevicesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<VolumeDevice>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].name
    }

    override fun getItemCount() = items.size
}

/** The volume-device list of the screen. */
class ExternalVolumeView(val devicesAdapter: VolumeDevicesAdapter = VolumeDevicesAdapter())

/** Where the volume-device search stands. */
sealed class VolumeSearchState
object SearchingState : VolumeSearchState()
/** The saved TV was seen again at [index] of the list: connect to it. */
data class ReconnectState(val index: Int) : VolumeSearchState()
data class DeviceFoundState(val device: VolumeDevice) : VolumeSearchState()
object NoDeviceState : VolumeSearchState()

/** Drives the volume-device list; [autoConnect] reconnects to the saved TV when it shows up. */
class ExternalVolumeController(val view: ExternalVolumeView = ExternalVolumeView()) {
    var autoConnect = false
    var state: VolumeSearchState = SearchingState
        private set

    fun setState(newState: VolumeSearchState) {
        state = newState
    }
}

/** The volume-device screen; CallbackLambda kind 1 adds each TV found to its controller's list. */
class ExternalVolumeScreen(var controller: ExternalVolumeController? = ExternalVolumeController())
