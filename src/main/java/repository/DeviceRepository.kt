/*
 * Keeps an in-memory list of saved devices that mirrors a JSON string in the app's preferences.
 * Each change first reloads from preferences, then edits the list and writes the whole list back.
 * The preferences therefore stay the source of truth, and the synchronized mutators run one at a
 * time on the object's monitor.
 */
package repository

import com.bravovik.SkyDERemote.App
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The saved devices, kept as JSON in the app's prefs across runs. */
object DeviceRepository {
    private const val KEY = "saved_devices"
    private val gson = Gson()

    /**
     * reload replaces the whole list, so a reference taken earlier keeps pointing at the old list.
     */
    var devices: MutableList<SavedContactableDevice> = ArrayList()
        private set

    fun reload() {
        val json = App.prefs().getString(KEY, null)
        // A missing key gives an empty list. The TypeToken keeps the element type, so Gson builds
        // SavedContactableDevice objects and not maps.
        devices = if (json == null) ArrayList()
        else gson.fromJson(json, object : TypeToken<ArrayList<SavedContactableDevice>>() {}.type)
    }

    @Synchronized
    fun addDevice(device: SavedContactableDevice): Boolean {
        // Reloading first keeps a write stored since the last read from being lost when the list
        // is saved.
        reload()
        // There is no id check, so adding a device whose id is already stored keeps both entries.
        devices.add(device)
        return save()
    }

    /** Replaces the saved device with the same id; false when there is none. */
    @Synchronized
    fun updateDevice(device: SavedContactableDevice): Boolean {
        reload()
        val index = devices.indexOfFirst { it.id == device.id }
        if (index == -1) return false
        devices[index] = device
        return save()
    }

    /**
     * commit() writes synchronously and returns whether the write succeeded, and that result
     * becomes the result of addDevice and updateDevice.
     */
    private fun save(): Boolean = App.prefs().preferences.edit().putString(KEY, gson.toJson(devices)).commit()
}
