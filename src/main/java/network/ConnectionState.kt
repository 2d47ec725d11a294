package network

/** The network states that the monitor reports are the kinds of network the device is on. */
typealias ConnectionState = ConnectionType
