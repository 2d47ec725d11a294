/*
 * Turns a stored name back into a category.
 */
package remotes

/** The kind of remote last used; stored by name under "last_used_remote_category". */
enum class RemoteCategory {
    TV, SET_TOP_BOX, STREAMING_DEVICE;

    companion object {
        /**
         * The match is exact and case-sensitive on the constant's name, so an unknown name, a
         * lowercase name or an empty one gives null.
         */
        fun fromName(name: String): RemoteCategory? = entries.firstOrNull { it.name == name }

        fun fromKey(key: String): RemoteCategory? = fromName(key)
    }
}
