package remotes

/** The search reads the last used remote's category under this name. */
typealias DeviceCategory = RemoteCategory
