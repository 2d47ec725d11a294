/*
 * Keeps a list row's container, which serves as the root, and its label view.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** Binding of a list row (layout item_string_list); [kind] tells which list made it. */
class StringListItemBinding(val container: View, val label: View, val kind: Int) : ViewBinding {
    override fun getRoot(): View = container
}
