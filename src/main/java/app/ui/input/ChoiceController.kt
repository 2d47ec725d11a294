package app.ui.input

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.popup.AnimatedPopupView
import com.bravovik.SkyDERemote.adapters.smart.devices.saveddevices.SavedContactableDevice
import com.bravovik.SkyDERemote.R
import databinding.SearchBinding

/** The sliding choice popup: a nickname field and a search field; Done on either closes the keyboard. */
class ChoiceController(context: Context) : AnimatedPopupView<SearchBinding>(context) {

    override val crashUniqueIdentifier: String get() = "chdv"

    /** The saved device whose choice this is, and the entries to choose from. */
    var device: SavedContactableDevice? = null
    val adapter = ChoiceAdapter()
    var listener: ChoiceListener? = null

    fun setCallback(callback: ChoiceListener) {
        listener = callback
    }

    override fun createBinding(): SearchBinding {
        val view = View.inflate(context, R.layout.popup_choice, this)
        return SearchBinding(this, view.findViewById(R.id.nicknameTv), view.findViewById(R.id.searchET))
    }

    override fun prepareLayout() {
        binding.nicknameTv.setOnEditorActionListener(EditorActionHandler(this, 1))
        binding.searchET.setOnEditorActionListener(EditorActionHandler(this, 1))
        findViewById<RecyclerView>(R.id.choiceRV).let {
            it.layoutManager = GridLayoutManager(context, 3)
            it.adapter = adapter
        }
    }
}
