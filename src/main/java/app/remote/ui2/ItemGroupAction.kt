/*
 * Keeps the sectioned grid of a BankItemView in step when one item is added to, or removed from, a
 * group. The adapter's itemsByPosition maps each header's sectioned position to its header, and
 * dataSource.items holds the items without headers. Kind 0 inserts the item at the start of its
 * group and moves every later header down one position. Any other kind removes the item with the
 * same id and moves every header after the group's header up one position. Either path reassigns
 * the adapter to the RecyclerView so that the grid is laid out again.
 */
package app.remote.ui2

import app.remote.strip.SortableItem
import app.remote.strip.StripGroup
import kotlin.jvm.internal.Lambda

class ItemGroupAction(
    val host: BankItemView,
    val item: SortableItem,
    val group: StripGroup,
    val kind: Int,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val listAdapter = host.listAdapter
                val itemsRV = host.binding.itemsRV

                // The matching header's key minus the number of headers below it gives the group's
                // first item index. With headers at 0, 3 and 7, inserting into the group headed at
                // 3 moves 7 to 8, then gives 3 - (3 - 2) = 2. If no title matches, every header
                // moves and the item goes at index 0.
                var insertionPosition = 0
                val itemsByPosition = listAdapter.itemsByPosition
                val keys = itemsByPosition.keys
                // walk the sections from the last one so that shifting a key never overwrites another
                val sortedKeys = keys.sorted().reversed()
                val groupLabel = itemsRV.context.getString(group.titleRes)
                var itemsProcessed = 0
                for (key in sortedKeys) {
                    itemsProcessed++
                    if (itemsByPosition[key]!!.title == groupLabel) {
                        insertionPosition =
                            key - (sortedKeys.size - itemsProcessed)
                        break
                    }
                    itemsByPosition[key]!!.sectionedPosition++
                    itemsByPosition[key + 1] = itemsByPosition[key]!!
                    itemsByPosition.remove(key)
                }

                val dataSource = listAdapter.dataSource
                // When the computed index lies past the end of the list, the item is appended
                // instead.
                if (dataSource.items.size >= insertionPosition) {
                    dataSource.items.add(insertionPosition, item)
                } else {
                    dataSource.items.add(item)
                }

                // Setting the adapter again makes the RecyclerView rebind with the changed data.
                itemsRV.adapter = listAdapter
            }
            else -> {
                val listAdapter = host.listAdapter
                val itemsRV = host.binding.itemsRV

                // delete from datasource
                val dataSource = listAdapter.dataSource
                // Only the first item with a matching id is removed.
                val existing = (dataSource.items as ArrayList<SortableItem>).find { it.id == item.id }
                // When no item matches, neither the headers nor the adapter are touched.
                if (existing != null) { // item exists
                    val removeIndex = dataSource.items.indexOf(existing)
                    dataSource.items.removeAt(removeIndex)
                    // Keys are walked in ascending order from a sorted copy, so the map can be
                    // changed inside the loop. Once the group's own header has passed, each later
                    // header moves to key - 1; with headers at 0, 3 and 7, removing from the group
                    // at 3 moves 7 to 6.
                    var somethingChanged = false
                    val groupLabel = itemsRV.context.getString(group.titleRes)
                    for (key in listAdapter.itemsByPosition.keys.sorted()) {
                        if (listAdapter.itemsByPosition[key]!!.title == groupLabel) {
                            somethingChanged = true
                            continue
                        }
                        if (somethingChanged) {
                            listAdapter.itemsByPosition[key]!!.sectionedPosition--
                            listAdapter.itemsByPosition[key - 1] =
                                listAdapter.itemsByPosition[key]!!
                            listAdapter.itemsByPosition.remove(key)
                        }
                    }
                    itemsRV.adapter = listAdapter
                }
            }
        }
    }
}
