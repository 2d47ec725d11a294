package app.device

/** The LAN TV type (devices.DeviceEntry) under the name the pairing callback uses. */
typealias DeviceEntry = devices.DeviceEntry
