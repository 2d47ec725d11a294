package app.remote.strip

/** An item that can stand in the top strip or the bank. */
class SortableItem(val id: String) {
    /** The item's place in the app's default order. */
    var sortKey = 0
}
