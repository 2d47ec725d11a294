/*
 * A plain mutable holder whose two fields stay null until a caller sets them.
 */
package remotes

/** A remote by its name and category. */
class ItemInfo {
    var name: String? = null
    var category: RemoteCategory? = null
}
