/*
 * Plain mutable fields with a no-arg constructor, so a JSON mapper can fill them by name.
 */
package com.bravovik.SkyDERemote.help.objs

/** A stored help item (read from JSON); title and items are filled in when the list is built. */
class DBHelpItem {
    var list_item_title: String? = null
    var list_item_description: String? = null
    var title: String? = null
    var items: List<ExpandedHelpItem>? = null
}
