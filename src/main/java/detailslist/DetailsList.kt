/*
 * Describes the rows of a device-details list: each gives an id, its kind and an optional title.
 */
package detailslist

/** What a row of the device details is: a titled value (shows a tooltip) or a link. */
enum class DetailsKind { TITLE_DESC, HYPERLINK }

/** A group or row of the device details' list. */
interface DetailsItem {
    fun getItemId(): Int
    fun kind(): DetailsKind
    fun getItemTitle(): String?
}
