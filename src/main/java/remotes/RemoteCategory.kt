package remotes

/** The kind of remote last used; stored by name under "last_used_remote_category". */
enum class RemoteCategory {
    SET_TOP_BOX;

    companion object {
        fun fromName(name: String): RemoteCategory? = entries.firstOrNull { it.name == name }
    }
}
