package connection

/** Where the connection screen was opened from (intent extra "connection_referer"). */
enum class ConnectionSettings { DISCOVERED_DEVICE, SAVED_DEVICE }
