/*
 * Pairs a list dialog's root with its item list; ItemsDialog holds one of these as its binding.
 */
package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list dialog's views: its list. */
class DialogItemsBinding(private val rootView: View, val itemsRv: RecyclerView) : ViewBinding {
    override fun getRoot() = rootView
}
