/*
 * Holds one name and one category under two names each. name and category are delegated aliases,
 * so setting either one writes remoteName or remoteCategory.
 */
package remotes

/** The last used remote: its name and category. */
class RemoteWrapper {
    var remoteName: String? = null
    var remoteCategory: RemoteCategory? = null
    var name: String? by ::remoteName
    var category: RemoteCategory? by ::remoteCategory
}
