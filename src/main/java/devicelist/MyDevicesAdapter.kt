/*
 * Shows the saved devices by reading DeviceRepository.devices on every count and bind, so the rows
 * follow the repository once the adapter is notified.
 */
package devicelist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravovik.SkyDERemote.search.SearchActivityNew
import repository.DeviceRepository

/** The saved devices; a row picked opens the device dialog. */
class MyDevicesAdapter(private val activity: SearchActivityNew) : RecyclerView.Adapter<DeviceRow>() {
    val repository = DeviceRepository

    override fun getItemCount(): Int = repository.devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceRow = DeviceRow(parent)

    /**
     * position must still lie inside devices when the row binds.
     */
    override fun onBindViewHolder(holder: DeviceRow, position: Int) = holder.bind(repository.devices[position], activity)
}
