/*
 * Holds the list dialog's views, passed in already found: the overlay, the item list, the close
 * button and the footer.
 */
package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of the list dialog (layout dialog_item_list). */
class ItemListDialogBinding(
    private val rootView: ConstraintLayout,
    val overlay: AppCompatImageView,
    val recycler: RecyclerView,
    val closeButton: LinearLayoutCompat,
    val footer: ConstraintLayout
) : ViewBinding {
    /**
     * Narrows getRoot's return type to ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
