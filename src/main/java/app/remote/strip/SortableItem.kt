package app.remote.strip

/** An item that can stand in the top strip or the bank. */
class SortableItem(val id: String) {
    /** Place in its group's list: items are shown in sortKey order. */
    var sortKey: Int = 0
}
