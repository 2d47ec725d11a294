/*
 * Fills and refreshes a BottomChoiceDialog from shared preferences. init installs a DataAdapter
 * built from the saved remotes. updateLayout sizes the dot indicator, and onMessageReceived only
 * rebinds the carousel.
 */
package app.review

import android.view.View
import com.bravovik.SkyDERemote.App
import app.remoteselect.BottomChoiceDialog
import app.remoteselect.carousel.DataAdapter
import remotes.RemoteWrapper
import remotes.RemoteCategory

/** Fills the remote chooser: the saved remotes (pref map saved_remotes, name to category) and the last used one. */
object ReviewHelper {
    @JvmStatic
    fun init(dialog: BottomChoiceDialog<*>) {
        val prefs = App.prefs()
        // Copying the map into a LinkedHashMap lets the last used remote be added without changing
        // the stored map.
        val saved = LinkedHashMap<String, Any>(prefs.getJsonMap("saved_remotes") ?: HashMap())
        val last = prefs.getString("last_used_remote_name", null)
        val lastCategory = prefs.getString("last_used_remote_category", null)
        // putIfAbsent: a name that is already saved keeps its saved category.
        if (last != null && lastCategory != null) saved.putIfAbsent(last, lastCategory)
        // Entries whose category text matches no RemoteCategory are dropped; the rest become
        // records sorted by name.
        val records = saved.mapNotNull { (name, category) ->
            RemoteCategory.fromName(category.toString())?.let { RemoteWrapper().apply { this.name = name; this.category = it } }
        }.sortedBy { it.name }
        val adapter = DataAdapter(records) { record ->
            prefs.putString("last_used_remote_name", record.name)
            // Every record built above has a category set, so the !! holds here.
            prefs.putString("last_used_remote_category", record.category!!.name)
            dialog.onRemoteChanged(record)
        }
        dialog.remoteSelectAdapter = adapter
        dialog.remotesRV?.adapter = adapter
        (dialog.remotesRV?.parent as View).findViewById<View>(com.bravovik.SkyDERemote.R.id.addRemote)
            .setOnClickListener { dialog.onAddRemoteClicked() }
    }

    /** One indicator dot a saved remote; none for a single one. */
    @JvmStatic
    fun updateLayout(dialog: BottomChoiceDialog<*>) {
        val count = dialog.remoteSelectAdapter?.items?.size ?: 0
        dialog.scrollIndicator?.createIndicators(count, dialog.currRVPosition)
        // With 0 or 1 remotes the indicator is hidden.
        dialog.scrollIndicator?.visibility = if (count > 1) View.VISIBLE else View.GONE
    }

    /** A saved remote's data has arrived: the carousel shows it again. */
    @JvmStatic
    fun onMessageReceived(dialog: BottomChoiceDialog<*>, record: RemoteWrapper, bytes: ByteArray) {
        dialog.remoteSelectAdapter?.notifyDataSetChanged()
    }
}
