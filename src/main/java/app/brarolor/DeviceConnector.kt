package app.brarolor

/** The volume controller's connector is the scan dialog's presenter. */
typealias DeviceConnector = ConnectionManager
