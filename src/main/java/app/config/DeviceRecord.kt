package app.config

/** Where an external device is found on the LAN. */
class DeviceRecord(val ipAddress: String)
