/*
 * A help list entry with a fixed title, description, icon and action text, plus a title and
 * expanded items that can be set later.
 */
package helpitems

import com.bravovik.SkyDERemote.help.objs.ExpandedHelpItem

/** The help item on controlling the TV's volume through another device on the LAN. */
class ExternalVolumeHelpItem(val listItemTitle: String, val description: String, val icon: Int, val actionText: String) {
    var title: String? = null
    var items: List<ExpandedHelpItem>? = null
}
