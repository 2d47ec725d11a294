package app.remotes

/** A saved remote: its name and category. */
typealias DataRecord = remotes.RemoteWrapper
typealias RemoteCategory = remotes.RemoteCategory
