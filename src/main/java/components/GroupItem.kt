/*
 * A titled group of items, passed unchanged to ComponentGroup.
 */
package components

import expandable.ComponentGroup

class GroupItem(title: String, items: List<Any>) : ComponentGroup(title, items)
