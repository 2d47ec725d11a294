package app.databinding

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** A selection panel: its content container (whose height a settings controller keeps). */
class SelectionBinding(private val rootView: View, val container: ViewGroup) : ViewBinding {
    override fun getRoot(): View = rootView
}
