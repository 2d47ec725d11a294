/*
 * A popup that lists device entries for picking, with a nickname field and a search field.
 * setCallback wires taps to the listener, and only a ScopedHolder listener gets live search.
 * searchWords filters on the calling thread and swaps the list on the main thread.
 */
package app.ui.input

import android.content.Context
import android.view.View
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import app.brarolor.DeviceListItem
import app.connection.ui.TextChangeWatcher
import app.holder.ScopedHolder
import app.popup.AnimatedPopupView
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import com.bravovik.SkyDERemote.R
import databinding.SearchBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The sliding choice popup: a nickname field and a search field; Done on either closes the keyboard. */
class ChoiceController(context: Context) : AnimatedPopupView<SearchBinding>(context) {

    override val crashUniqueIdentifier: String get() = "chdv"

    /** The saved device whose choice this is, and the entries to choose from. */
    var device: SavedContactableDevice? = null
    val adapter = ChoiceAdapter()
    var listener: ChoiceListener? = null

    /** Every entry, kept while a search shows only some of them. */
    private var allItems: List<DeviceListItem>? = null

    fun setCallback(callback: ChoiceListener) {
        listener = callback
        // The nickname is read when an entry is tapped, not when the callback is set, so edits
        // made before the tap are included.
        adapter.onPick = { callback.onChoice(binding.nicknameTv.text.toString(), it) }
        // The device details' holder has the search field narrow the entries as it changes.
        if (callback is ScopedHolder) binding.searchET.addTextChangedListener(TextChangeWatcher(this, 2))
    }

    /** Shows the entries whose name holds [query] (any case), the selected one kept selected. */
    suspend fun searchWords(query: String) {
        // The first search snapshots the full list, so each later search filters all entries
        // rather than the previous result.
        val all = allItems ?: adapter.items.also { allItems = it }
        // The query is trimmed and then matched as a substring, so an empty or blank query matches
        // every entry.
        val shown = all.filter { it.name.contains(query.trim(), ignoreCase = true) }
        withContext(Dispatchers.Main) {
            // Selection follows the entry, not the index: with entries a, b, c, d and d selected
            // (index 3), a query that keeps b and d makes indexOf give 1; a filtered-out entry
            // clears the selection.
            val selected = adapter.selectedIndex?.let { adapter.items.getOrNull(it) }
            adapter.items = shown
            adapter.selectedIndex = shown.indexOf(selected).takeIf { it >= 0 }
            adapter.notifyDataSetChanged()
        }
    }

    override fun createBinding(): SearchBinding {
        val view = View.inflate(context, R.layout.popup_choice, this)
        return SearchBinding(this, view.findViewById(R.id.nicknameTv), view.findViewById(R.id.searchET))
    }

    override fun prepareLayout() {
        binding.nicknameTv.setOnEditorActionListener(EditorActionHandler(this, 1))
        binding.searchET.setOnEditorActionListener(EditorActionHandler(this, 1))
        // The columns fit the laid-out width.
        findViewById<RecyclerView>(R.id.choiceRV).doOnLayout { it.post(DispatchRunnable(1, it, this)) }
    }
}
