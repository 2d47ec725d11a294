/*
 * An expandable-list group shown as a title/description row; its id is the title's hash, so groups
 * with equal titles share an id.
 */
package expandable

import detailslist.DetailsItem
import detailslist.DetailsKind

/** A group of an expandable list: its title and rows. */
open class ComponentGroup(val title: String, val items: List<Any>) : DetailsItem {
    override fun getItemId() = title.hashCode()
    override fun kind() = DetailsKind.TITLE_DESC
    override fun getItemTitle() = title
}
