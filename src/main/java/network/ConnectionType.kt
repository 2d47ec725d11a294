package network

/** The kind of network the device is on. */
enum class ConnectionType { DISCONNECTED, CELLULAR, WIFI }
