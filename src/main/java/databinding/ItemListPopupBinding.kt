/*
 * Holds the list popup's views, passed in already found: its overlay, item list and title; getRoot
 * returns the ConstraintLayout at the top.
 */
package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of the list popup (layout bottom_item_list_popup). */
class ItemListPopupBinding(
    private val rootView: ConstraintLayout,
    val overlay: AppCompatImageView,
    val recycler: RecyclerView,
    val title: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
