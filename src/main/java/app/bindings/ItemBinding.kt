/*
 * Implements ViewBinding by hand: getRoot returns the header's root layout, and titleView is the
 * header's text.
 */
package app.bindings

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** A section header row of the bank grid (layout grid_section_header). */
class ItemBinding(private val rootView: ConstraintLayout, val titleView: AppCompatTextView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
