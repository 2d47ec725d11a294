/*
 * Lists the devices a search found: AvailableDevicesAdapter owns the list, and DeviceRow, which
 * the saved-devices list also uses, fills a row and sends taps back to the search screen.
 */
package devicelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravovik.SkyDERemote.R
import com.bravovik.SkyDERemote.adapters.smart.devices.ContactableDevice
import com.bravovik.SkyDERemote.search.SearchActivityNew

/** The boxes the search found; a row picked opens the device dialog. */
class AvailableDevicesAdapter(private val activity: SearchActivityNew) : RecyclerView.Adapter<DeviceRow>() {
    /**
     * Changing or replacing this list does not redraw the rows; RecyclerView shows the change only
     * after a notify call.
     */
    var items: MutableList<ContactableDevice> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceRow = DeviceRow(parent)

    override fun onBindViewHolder(holder: DeviceRow, position: Int) = holder.bind(items[position], activity)
}

/** A device row: its name and address. */
class DeviceRow(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false)) {
    fun bind(device: ContactableDevice, activity: SearchActivityNew) {
        itemView.findViewById<TextView>(R.id.deviceName).text = device.name
        itemView.findViewById<TextView>(R.id.deviceIp).text = device.ip
        // The listener is set again on every bind, so a recycled row opens the device it now
        // shows.
        itemView.setOnClickListener { activity.showDeviceDialog(device) }
    }
}
