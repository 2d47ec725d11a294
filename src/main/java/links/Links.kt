/*
 * Rows for the box-information list: a hyperlink row and a title/description row. Each is
 * identified by the hash of its name, so rows with equal names share an id.
 */
package links

import detailslist.DetailsItem
import detailslist.DetailsKind

/** A row of the box's information whose value is a web link. */
class DirectLink(val name: String, val link: String?) : DetailsItem {
    override fun getItemId() = name.hashCode()
    override fun kind() = DetailsKind.HYPERLINK
    override fun getItemTitle() = name
}

/** A row of the box's information: its name, the box's key and the value. */
class ProxiedLink(val name: String, val key: String, val value: String?) : DetailsItem {
    override fun getItemId() = name.hashCode()
    override fun kind() = DetailsKind.TITLE_DESC
    override fun getItemTitle() = name
}
